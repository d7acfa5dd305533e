/*
 * Wires an AdminPermissionTypeHolder to its logo ImageView, name TextView and SwitchButton by
 * looking each id up in the row view and casting it, then detaches them in unbind. The constructor
 * must run on the UI thread, and all three views must exist in the layout or the lookup throws.
 */
package com.rallato.clientapp.org.management.addSubAdmin.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton;

public final class AdminPermissionTypeHolder_ViewBinding implements Unbinder {
    private AdminPermissionTypeHolder target;

    @UiThread
    public AdminPermissionTypeHolder_ViewBinding(AdminPermissionTypeHolder target, View source) {
        this.target = target;

        target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.selectBtn = Utils.findRequiredViewAsType(source, R.id.select_btn, "field 'selectBtn'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        AdminPermissionTypeHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped before its fields, so any later unbind call hits the
            // exception above.
            this.target = null;
            target.logoIv = null;
            target.nameTv = null;
            target.selectBtn = null;
        }
    }
}
