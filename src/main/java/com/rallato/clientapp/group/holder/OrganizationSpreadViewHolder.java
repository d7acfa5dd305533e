/*
 * Binds one UserAllCompanyOrgBean per row: the logo, the name and a nested list of the company's
 * departments. The change button's label and the list's visibility both follow isPackUp. Clicks go
 * to the base holder's listener with the row index read from the item view's tag, and the listener
 * flips the flag and rebinds.
 */
package com.rallato.clientapp.group.holder;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.bean.UserAllCompanyOrgBean;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 企业及其部门（可展开/收起）: the company's logo and name; its departments show while the bean is not
 * packed up. The change button reports to the listener, which flips the bean's packUp flag.
 */
public class OrganizationSpreadViewHolder extends BaseViewHolder {
    private ImageView logoView;
    private TextView nameView;
    private TextView changeButton;
    private RecyclerView departmentView;

    public OrganizationSpreadViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        logoView = itemView.findViewById(R.id.iv_company_logo);
        nameView = itemView.findViewById(R.id.tv_company_name);
        changeButton = itemView.findViewById(R.id.change_btn);
        departmentView = itemView.findViewById(R.id.item_recycler_view);
        departmentView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // Only the change button reports clicks; taps elsewhere on the row reach no listener here.
        changeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The position comes from itemView's tag, so the tag has to be set before a click. A
            // null tag throws on toString.
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }
        UserAllCompanyOrgBean bean = (UserAllCompanyOrgBean) data;
        nameView.setText(bean.getCompanyName());
        ImageLoadUtils.loadImageWithResource(itemView.getContext(), bean.getCompanyLogo(), R.drawable.icon_defaut_department, logoView);
        // The label names the action: "展开" while packed up, "收起" while open.
        changeButton.setText(bean.isPackUp() ? "展开" : "收起");
        departmentView.setVisibility(bean.isPackUp() ? View.GONE : View.VISIBLE);
        // A new adapter is built on every bind, even when the list is hidden.
        departmentView.setAdapter(new GenericItemAdapter<>(itemView.getContext(), bean.getDepartments()));
    }
}
