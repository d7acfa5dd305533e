/*
 * Shows a list of plain Objects, kept by reference. Each item reports its view type through
 * ItemViewTypeProvider or, failing that, through ClickableBean. Five types build a
 * MultiSelectViewHolder, whose layout and mode come from the expanded flag as it stands when the
 * holder is created; all other types build a blank holder. Binding tags the view with its position
 * and calls update on the holder.
 */
package com.rallato.clientapp.market.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.viewholder.MultiSelectViewHolder;
import com.rallato.clientapp.vendor.itemview.ItemViewTypeProvider;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.holder.BlankViewHolder;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

public class MutilsAdapter<T> extends RecyclerView.Adapter {
    private List<Object> items;
    private OnItemClickListener listener;
    /**
     * Read only when a holder is created, so changing it doesn't alter holders that already exist.
     */
    private boolean expanded;

    /**
     * The context argument is unused, and the list is kept by reference.
     */
    public MutilsAdapter(Context context, List<Object> items, OnItemClickListener listener) {

        this.listener = listener;
        this.items = items;
    }

    private int getViewType(Object data) {
        // ItemViewTypeProvider is checked first, so an item that implements both uses it. Any
        // other item must be a ClickableBean, or it throws ClassCastException, and a null item
        // throws NullPointerException.
        if (data instanceof ItemViewTypeProvider) {
            return ((ItemViewTypeProvider) data).getItemViewType();
        }
        return ((ClickableBean) data).getItemViewType();
    }


    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null && items.size() > 0) {
            return getViewType(items.get(position));
        }

        // Reached only when the list is null or empty.
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        ((DataUpdatable) holder).update(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case 377:
            case 518:
            case 549:
            case 531:
            case 532:
                // When expanded is true, the holder uses item_next_sub_mutils_layout, and when
                // false, item_sub_mutils_layout; the flag is also passed to the holder itself.
                if (expanded) {
                    viewHolder = new MultiSelectViewHolder(parent, R.layout.item_next_sub_mutils_layout, expanded);
                } else {
                    viewHolder = new MultiSelectViewHolder(parent, R.layout.item_sub_mutils_layout, expanded);
                }
                viewHolder.setListener(listener);
                break;
            default:
                viewHolder = new BlankViewHolder(parent, R.layout.item_blank);

        }
        return viewHolder;
    }


    /**
     * Doesn't notify; the new value affects only holders created after this call.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
