/*
 * Binds the six view fields of a ShowGroupMembersAdapter.ViewHolder, including the owner badge and
 * the checkbox, to the views with matching ids in the item view. It uses ButterKnife's
 * findRequiredViewAsType, which throws if an id is absent or the view has another type. The field
 * names and ids here must match the holder's @BindView annotations and the show_group_member_item
 * layout.
 */
package com.rallato.clientapp.im.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public class ShowGroupMembersAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShowGroupMembersAdapter.ViewHolder holder;

    @UiThread
    public ShowGroupMembersAdapter$ViewHolder_ViewBinding(ShowGroupMembersAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        viewHolder.groupMemberHeadIv = Utils.findRequiredViewAsType(view, R.id.group_member_head, "field 'groupMemberHeadIv'", ImageView.class);
        viewHolder.tvHead = Utils.findRequiredViewAsType(view, R.id.tv_head, "field 'tvHead'", TextView.class);
        viewHolder.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        viewHolder.mTvOwner = Utils.findRequiredViewAsType(view, R.id.tv_owner, "field 'mTvOwner'", TextView.class);
        viewHolder.mTvMemberCompanyName = Utils.findRequiredViewAsType(view, R.id.member_company, "field 'mTvMemberCompanyName'", TextView.class);
        viewHolder.mItemCb = Utils.findRequiredViewAsType(view, R.id.item_cb, "field 'mItemCb'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowGroupMembersAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder != null) {
            // Nulling the holder first makes a repeated unbind reach the IllegalStateException
            // below instead of silently succeeding.
            this.holder = null;
            viewHolder.groupMemberHeadIv = null;
            viewHolder.tvHead = null;
            viewHolder.mTvName = null;
            viewHolder.mTvOwner = null;
            viewHolder.mTvMemberCompanyName = null;
            viewHolder.mItemCb = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
