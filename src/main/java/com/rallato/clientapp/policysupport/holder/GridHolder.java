/*
 * Binds a titled block that nests a two-column grid of detail items inside a list row. Update
 * reads a DetailGridListBean and hides the title when it is null or empty. When the bean has grid
 * items, it copies them into the holder's own list and attaches a fresh DetailAdapter over that
 * list. An empty grid list hides the grid.
 */
package com.rallato.clientapp.policysupport.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.detial.DetailGridListBean;
import com.rallato.clientapp.intellectuaproperty.policysupport.DetailAdapter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GridHolder extends BaseViewHolder {
    private TextView titleView;
    private RecyclerView gridRecyclerView;
    /**
     * Owned by this holder and refilled on every bind, so the adapter created in update sees the
     * current bean's items.
     */
    private List<BaseBean> gridItems = new ArrayList<BaseBean>();

    public GridHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
        initViews();
    }

    private void initViews() {
        titleView = itemView.findViewById(R.id.detail_title_tv);
        gridRecyclerView = itemView.findViewById(R.id.grid_recyclerview);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public <T> void update(T data) {
        if (null == data) {
            return;
        }
        DetailGridListBean detailGridListBean = (DetailGridListBean) data;
        String title = detailGridListBean.getTitile();
        if (null != title && title.length() > 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(detailGridListBean.getTitile());
        } else {
            titleView.setVisibility(View.GONE);
        }
        List<BaseBean> beans = detailGridListBean.getGridList();
        if (beans.size() > 0) {
            gridRecyclerView.setVisibility(View.VISIBLE);
            gridItems.clear();
            gridItems.addAll(beans);
            int spanCount = 2;
            gridRecyclerView.setLayoutManager(ClientUtils.createSafeGridLayoutManager(itemView.getContext(), spanCount));
            // Turned off so the inner grid does not take part in nested scrolling with the
            // enclosing list.
            gridRecyclerView.setNestedScrollingEnabled(false);
            gridRecyclerView.setAdapter(new DetailAdapter(itemView.getContext(), gridItems));
        } else {
            gridRecyclerView.setVisibility(View.GONE);
        }
    }
}
