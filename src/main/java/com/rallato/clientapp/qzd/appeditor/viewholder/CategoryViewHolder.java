/*
 * Binds one category row of a RecyclerView: the category name plus a nested four-column
 * RecyclerView of its apps. update fills a reused list of sub items with the category's apps and
 * stamps each with the same view type. It then hands them to a new ContractDetailAdapter, together
 * with the holder's item check listener and the group index read from the item view's tag.
 */
package com.rallato.clientapp.qzd.appeditor.viewholder;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.clientapp.bean.rallato.AllApplicationBean;
import com.rallato.clientapp.adapter.ContractDetailAdapter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewHolder extends BaseViewHolder {
    private TextView nameText;
    private RecyclerView subList;
    /**
     * Reused across binds and cleared first each time, so it holds only the current category's
     * apps.
     */
    private List<BaseBean> subItems = new ArrayList<>();

    public CategoryViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);

        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        subList = (RecyclerView) itemView.findViewById(R.id.rv_sub);
    }

    @Override
    public <T> void update(T bean) {
        // A null bean leaves the previous name and apps in place.
        if (bean == null) {
            return;
        }
        AllApplicationBean item = (AllApplicationBean) bean;
        nameText.setText(item.getName());
        // The caller must set the item view's tag to the group index before update, because a null
        // tag throws on toString.
        int groupIndex = ParseUtils.parseInt(itemView.getTag().toString());
        // An empty or missing app list clears the sub-adapter, so a reused holder shows no
        // apps from another category.
        if (!StringUtils.isEmptyList(item.getApplicationJsonModels())) {
            subItems.clear();
            for (CompanyApplicationBean appItem : item.getApplicationJsonModels()) {
                appItem.setItemViewType(407);
                subItems.add(appItem);
            }
            // A new layout manager and adapter are made on each bind, so a reused holder starts
            // from this category's apps.
            subList.setLayoutManager(ClientUtils.createSafeGridLayoutManager(itemView.getContext(), 4));
            ContractDetailAdapter adapter = new ContractDetailAdapter(itemView.getContext(), subItems, itemCheckListener, groupIndex);
            subList.setAdapter(adapter);
        } else {
            subItems.clear();
            subList.setAdapter(null);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
