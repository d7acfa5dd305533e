/*
 * Binds one row of the login company list. The constructor registers this holder as the click
 * listener on five child views, and update writes the company name into the title view. Every
 * registered click, whichever view sent it, goes to the inherited item listener with that view and
 * the row tag parsed as an int. The receiver has to tell the actions apart by the view's id.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.greendao.login.LoginCompany;
import com.rallato.library.holder.BaseViewHolder;

/**
 *
 * 企业列表ViewHolder
 */
public class LoginCompanyViewHolder extends BaseViewHolder {

    private DrawableTextView otherCompanyTitle;

    public LoginCompanyViewHolder(ViewGroup parent, @LayoutRes int resource) {
        super(parent, resource);
        initViews();
    }

    private void initViews() {
        otherCompanyTitle = itemView.findViewById(R.id.other_company_title);
        itemView.findViewById(R.id.auth_company).setOnClickListener(this);//认证企业
        itemView.findViewById(R.id.company_opration_type).setOnClickListener(this);
        itemView.findViewById(R.id.company_structure).setOnClickListener(this);
        itemView.findViewById(R.id.company_group_chat).setOnClickListener(this);//企业群聊
        itemView.findViewById(R.id.company_out_contact).setOnClickListener(this);//外部联系人
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The same index goes out for all five views, so only the passed view tells which one
            // was tapped.
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        // Null data leaves the title from the previous binding in place.
        if (data == null) {
            return;
        }
        // Non-null data must be a LoginCompany, or the cast throws ClassCastException.
        LoginCompany loginCompany = (LoginCompany) data;
        otherCompanyTitle.setText(loginCompany.getCompanyName());
    }
}
