/*
 * Links a StructureLabelAdapter.ViewHolder to the item_tv text view of its row, and clears that
 * link on unbind. The constructor throws if the view is missing or is not a TextView. A second
 * unbind throws because the target is set to null first.
 */
package com.rallato.clientapp.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;

public class StructureLabelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StructureLabelAdapter.ViewHolder target;

    @UiThread
    public StructureLabelAdapter$ViewHolder_ViewBinding(StructureLabelAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemTv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'itemTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StructureLabelAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.itemTv = null;
    }
}
