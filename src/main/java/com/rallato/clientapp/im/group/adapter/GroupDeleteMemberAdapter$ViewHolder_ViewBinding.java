/*
 * Binds the five view fields of a GroupDeleteMemberAdapter.ViewHolder to the views with matching
 * ids inside the item view. It uses ButterKnife's findRequiredViewAsType, which throws if a view
 * is missing or has the wrong type. The ids and field names must stay in step with the holder's
 * @BindView annotations and with the item layout.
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

public class GroupDeleteMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GroupDeleteMemberAdapter.ViewHolder holder;

    @UiThread
    public GroupDeleteMemberAdapter$ViewHolder_ViewBinding(GroupDeleteMemberAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        viewHolder.memberHead = Utils.findRequiredViewAsType(view, R.id.member_head, "field 'memberHead'", ImageView.class);
        viewHolder.tvHead = Utils.findRequiredViewAsType(view, R.id.tv_head, "field 'tvHead'", TextView.class);
        viewHolder.memberName = Utils.findRequiredViewAsType(view, R.id.member_name, "field 'memberName'", TextView.class);
        viewHolder.memberCompanyName = Utils.findRequiredViewAsType(view, R.id.member_company, "field 'memberCompanyName'", TextView.class);
        viewHolder.mDeleteItemSelCB = Utils.findRequiredViewAsType(view, R.id.item_cb, "field 'mDeleteItemSelCB'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupDeleteMemberAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder != null) {
            // The holder reference is cleared before the fields are nulled. As a result, a second
            // unbind finds null and throws IllegalStateException instead of clearing twice.
            this.holder = null;
            viewHolder.memberHead = null;
            viewHolder.tvHead = null;
            viewHolder.memberName = null;
            viewHolder.memberCompanyName = null;
            viewHolder.mDeleteItemSelCB = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
