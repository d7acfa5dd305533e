package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.ContractDetailAdapter;
import com.rallato.clientapp.bean.ListCompanyApplicationBean;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One application group: an icon, a title and a nested four-column grid of its apps.
 */
public class AppGroupViewHolder extends BaseViewHolder {

    private TextView titleView;
    private RecyclerView recyclerView;
    private ImageView iconView;
    private List<BaseBean> items;

    public AppGroupViewHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
        super(parent, itemLayoutId);
        LinearLayout rootView = itemView.findViewById(R.id.rootView);
        iconView = itemView.findViewById(R.id.app_title_iv);
        titleView = itemView.findViewById(R.id.app_title_view);
        recyclerView = itemView.findViewById(R.id.item_recyclerview);
        // A single list is reused across binds and is cleared and refilled for each group.
        items = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public <T> void update(T object) {
        if (object == null) {
            return;
        }

        ListCompanyApplicationBean item = (ListCompanyApplicationBean) object;
        iconView.setImageResource(item.getImageId());
        titleView.setText(item.getTitle());

        // The group id comes from the tag, so the tag must be set before update, even for groups
        // with no apps.
        int groupId = ParseUtils.parseInt(itemView.getTag().toString());
        // If the group has no apps, the previous adapter is detached, so a recycled row does not
        // show the items of its previous binding.
        if (item.getDatas() != null && item.getDatas().size() > 0) {
            items.clear();
            items.addAll(item.getDatas());
            // A new layout manager and adapter are created on every bind that has data. Grid
            // children forward clicks to itemCheckListener along with the group id.
            recyclerView.setLayoutManager(ClientUtils.createSafeGridLayoutManager(itemView.getContext(), 4));
            ContractDetailAdapter adapter = new ContractDetailAdapter<>(itemView.getContext(), items, itemCheckListener, groupId);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(null);
        }
    }
}
