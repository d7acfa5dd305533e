/*
 * Shows a work-app group: a title image, a title, and a four-column grid of its menu items in a
 * nested RecyclerView. Each bind copies the menu items into a list owned by the holder. It then
 * attaches a new adapter built from that list, itemCheckListener and the row position parsed from
 * the item tag. onClick is empty.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.ContractDetailAdapter;
import com.rallato.clientapp.bean.MenuBean;
import com.rallato.clientapp.bean.WorkAppBean;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作应用
 */

public class WorkAppViewHolder extends BaseViewHolder {

    private ImageView titleImage;
    private TextView titleView;
    private RecyclerView itemRecyclerView;
    /**
     * Reused across binds: it is cleared and refilled, and the adapter gets this list rather than
     * the bean's own list.
     */
    private List<BaseBean> menuList;

    public WorkAppViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        titleImage = itemView.findViewById(R.id.app_title_iv);
        titleView = itemView.findViewById(R.id.app_title_view);
        itemRecyclerView = itemView.findViewById(R.id.item_recyclerview);
        menuList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public <T> void update(T bean) {
        if (bean == null) {
            return;
        }
        WorkAppBean appBean = (WorkAppBean) bean;
        // A zero id skips setImageResource, so the view keeps whatever image it showed before.
        if (appBean.titleImageId != 0) {
            titleImage.setImageResource(appBean.titleImageId);
        }
        titleView.setText(appBean.title);
        // The tag must already hold this row's position as a number string when update runs,
        // because it is read here and not only on click.
        int position = ParseUtils.parseInt(itemView.getTag().toString());
        List<MenuBean> menuBeans = appBean.menuItems;
        // An empty or null menu list detaches the previous adapter, so a recycled row does not
        // show old menu items.
        if (menuBeans != null && menuBeans.size() > 0) {
            menuList.clear();
            menuList.addAll(appBean.menuItems);
            // A new layout manager and adapter are created on every bind that has menu items.
            itemRecyclerView.setLayoutManager(ClientUtils.createSafeGridLayoutManager(itemView.getContext(), 4));
            ContractDetailAdapter quickEntryAdapter = new ContractDetailAdapter<>(itemView.getContext(), menuList, itemCheckListener, position);
            itemRecyclerView.setAdapter(quickEntryAdapter);
        } else {
            itemRecyclerView.setAdapter(null);
        }
    }
}
