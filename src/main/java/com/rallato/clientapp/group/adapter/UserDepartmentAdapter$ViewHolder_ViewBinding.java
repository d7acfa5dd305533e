/*
 * Links a UserDepartmentAdapter.ViewHolder to the department name text, the department image and
 * the text avatar of its row, and releases them on unbind. Each lookup throws if the id is missing
 * or the view is of another class. unbind sets the target to null before clearing the fields, so a
 * second call throws instead of clearing again.
 */
package com.rallato.clientapp.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;

public class UserDepartmentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserDepartmentAdapter.ViewHolder target;

    @UiThread
    public UserDepartmentAdapter$ViewHolder_ViewBinding(UserDepartmentAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mStvDepartment = Utils.findRequiredViewAsType(source, R.id.stv_department, "field 'mStvDepartment'", TextView.class);
        target.mIvDepartment = Utils.findRequiredViewAsType(source, R.id.iv_department, "field 'mIvDepartment'", ImageView.class);
        target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDepartmentAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStvDepartment = null;
        target.mIvDepartment = null;
        target.mTvDepartment = null;
    }
}
