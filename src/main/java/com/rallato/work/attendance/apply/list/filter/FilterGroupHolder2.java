/*
 * Shows one filter group: its title and a three-column grid of its items, driven by a
 * FilterItemAdapter. The holder is that adapter's ItemCheckListener, so item taps arrive at
 * onItemCheck here and are passed on to itemCheckListener. update reads the group index from the
 * row tag that FilterGroupAdapter set and gives it to the inner adapter, which stamps it into each
 * item's tag.
 */
package com.rallato.work.attendance.apply.list.filter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.work.R;
import com.rallato.work.attendance.bean.FilterGroupBean;

import java.util.ArrayList;

public class FilterGroupHolder2 extends BaseViewHolder implements ItemCheckListener {
    private TextView titleView;
    private RecyclerView itemRecycler;
    FilterItemAdapter itemAdapter;

    public FilterGroupHolder2(ViewGroup parent, @LayoutRes int layoutRes) {
        super(parent, layoutRes);
        new ArrayList<>();

        titleView = (TextView) itemView.findViewById(R.id.app_title_view);
        itemRecycler = (RecyclerView) itemView.findViewById(R.id.item_recycler_view);

        itemRecycler.setLayoutManager(createGridLayoutManager(itemView.getContext(), 3));
        // One inner adapter lives for the holder's whole life. update swaps its contents when the
        // holder is recycled for another group.
        itemAdapter = new FilterItemAdapter(itemView.getContext(), this);
        itemRecycler.setAdapter(itemAdapter);
    }

    @Override
    public void onItemCheck(View v, int itemPosition, int position) {
        // itemPosition is the group index and position is the item index. Both are passed on
        // unchanged and in the same order.
        if (itemCheckListener != null) {
            itemCheckListener.onItemCheck(v, itemPosition, position);
        }
    }

    private GridLayoutManager createGridLayoutManager(Context mContext, int span) {
        // Layout passes that throw IndexOutOfBoundsException are logged and skipped.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, span) {
            @Override
            public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        return gridLayoutManager;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The row tag is the adapter position set in FilterGroupAdapter, parsed back to an int
            // for the click callback.
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        // A null group leaves the row showing whatever it was last bound to.
        if (data == null) {
            return;
        }
        FilterGroupBean groupBean = (FilterGroupBean) data;
        titleView.setText(groupBean.getTitle());

        //因为同时有父 子 item所以传入养的标示
        int position = ParseUtils.parseInt(itemView.getTag().toString());

        // If a group has no items, the grid is cleared so this recycled holder shows none of the
        // items from whatever group it showed before.
        if (groupBean.getFilterItems() != null && groupBean.getFilterItems().size() > 0){
            // For example, row 1 passes position 1, so its items are tagged "0,1", "1,1" and so
            // on.
            itemAdapter.setItems(groupBean.getFilterItems(), position);
        } else {
            itemAdapter.setItems(new ArrayList(), position);
        }
    }
}
