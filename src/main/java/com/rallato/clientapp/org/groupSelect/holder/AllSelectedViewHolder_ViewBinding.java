/*
 * ButterKnife binding that fills AllSelectedViewHolder's checkbox and title fields from the row
 * view and clears them again on unbind.
 */
package com.rallato.clientapp.org.groupSelect.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;

public class AllSelectedViewHolder_ViewBinding implements Unbinder {
    private AllSelectedViewHolder target;

    @UiThread
    public AllSelectedViewHolder_ViewBinding(AllSelectedViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the view is missing or has another
        // type.
        target.allItemCb = Utils.findRequiredViewAsType(source, R.id.all_item_cb, "field 'allItemCb'", CheckBox.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllSelectedViewHolder target = this.target;
        // Because target is cleared first, a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allItemCb = null;
        target.tvTitle = null;
    }
}
