/*
 * Connects CheckContactViewHolder's @BindView fields to its row views. The constructor finds each
 * view by id in source and assigns it to the matching field. unbind sets all five fields back to
 * null. findRequiredViewAsType fails when a view is missing or has another type, and its message
 * names the field.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;

public class CheckContactViewHolder_ViewBinding implements Unbinder {
    private CheckContactViewHolder target;

    @UiThread
    public CheckContactViewHolder_ViewBinding(CheckContactViewHolder target, View source) {
        this.target = target;

        target.itemCb = Utils.findRequiredViewAsType(source, R.id.item_cb, "field 'itemCb'", CheckBox.class);
        target.itemIv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIv'", ImageView.class);
        target.itemHeadTv = Utils.findRequiredViewAsType(source, R.id.item_head_tv, "field 'itemHeadTv'", TextView.class);
        target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
        target.jobNameTv = Utils.findRequiredViewAsType(source, R.id.item_job_tv, "field 'jobNameTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckContactViewHolder target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemCb = null;
        target.itemIv = null;
        target.itemHeadTv = null;
        target.itemNameTv = null;
        target.jobNameTv = null;
    }
}
