/*
 * Binds the three TextViews of an AdminItemHolder. The constructor looks each one up in the item
 * view by id and stores it in the holder's field, and unbind clears those fields.
 * findRequiredViewAsType throws if a view is missing, and the quoted field description goes into
 * its message.
 */
package com.rallato.clientapp.org.management.addSubAdmin.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;

public final class AdminItemHolder_ViewBinding implements Unbinder {
    private AdminItemHolder target;

    @UiThread
    public AdminItemHolder_ViewBinding(AdminItemHolder target, View source) {
        this.target = target;

        target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTv'", TextView.class);
        target.managementScopeTv = Utils.findRequiredViewAsType(source, R.id.management_scope_tv, "field 'managementScopeTv'", TextView.class);
        target.assignPermissionPv = Utils.findRequiredViewAsType(source, R.id.assign_permission_tv, "field 'assignPermissionPv'", TextView.class);
    }

    @Override
    public void unbind() {
        AdminItemHolder target = this.target;
        // A second unbind call finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.memberNameTv = null;
            target.managementScopeTv = null;
            target.assignPermissionPv = null;
        }
    }
}
