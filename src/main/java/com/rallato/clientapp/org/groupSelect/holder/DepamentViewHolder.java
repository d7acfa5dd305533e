/*
 * Shows a UserInDepartmentBean as an icon and a title, and forwards row clicks to the
 * SelectListener.
 */
package com.rallato.clientapp.org.groupSelect.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.org.R2;
import com.rallato.clientapp.org.groupSelect.listener.SelectListener;
import com.rallato.clientapp.org.home.bean.UserInDepartmentBean;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 部门vh
 */
public class DepamentViewHolder extends BaseViewHolder {


    @BindView(R2.id.ivAvatar)
    ImageView ivAvatar;    //头像

    @BindView(R2.id.stripe_sub_title_tv)
    TextView stripeSubTitleTv;  //一级部门名称


    private SelectListener listener;

    public DepamentViewHolder(ViewGroup parent, int layoutId, SelectListener listener) {
        super(parent, layoutId);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    /**
     * Empty; clicks go through the listener set in update.
     */
    @Override
    public void onClick(View view) {

    }


    @Override
    public <T> void update(T item) {
        if (item instanceof UserInDepartmentBean) {
            UserInDepartmentBean bean = (UserInDepartmentBean) item;
            // The icon is a resource id taken from the bean, not an image loaded from a URL.
            ivAvatar.setImageResource(bean.getDefaultResId());
            stripeSubTitleTv.setText(bean.getTitleTextStr());

        }
        // Each bind replaces the row click listener so that it reports the current item, and a
        // null listener clears it. Items of other types still get a click listener.
        if (listener != null) {
            itemView.setOnClickListener(v -> listener.onItemSelected(item));
        } else {
            itemView.setOnClickListener(null);
        }
    }


}
