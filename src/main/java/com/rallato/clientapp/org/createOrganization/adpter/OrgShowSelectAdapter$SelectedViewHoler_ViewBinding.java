/*
 * Binds the five views of an OrgShowSelectAdapter.SelectedViewHoler row by id and clears them
 * again on unbind. Each lookup through findRequiredViewAsType throws if the id is missing or the
 * view has another type.
 */
package com.rallato.clientapp.org.createOrganization.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;

public class OrgShowSelectAdapter$SelectedViewHoler_ViewBinding implements Unbinder {
    private OrgShowSelectAdapter.SelectedViewHoler target;

    @UiThread
    public OrgShowSelectAdapter$SelectedViewHoler_ViewBinding(OrgShowSelectAdapter.SelectedViewHoler target,
                                                              View source) {
        // The target is kept so that unbind can null its fields later.
        this.target = target;

        target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
        target.itemCompayTv = Utils.findRequiredViewAsType(source, R.id.item_company_tv, "field 'itemCompayTv'", TextView.class);
        target.itemHeadIv = Utils.findRequiredViewAsType(source, R.id.item_head_iv, "field 'itemHeadIv'", ImageView.class);
        target.itemHeadTv = Utils.findRequiredViewAsType(source, R.id.item_head_tv, "field 'itemHeadTv'", TextView.class);
        target.mDeleteSelectItem = Utils.findRequiredViewAsType(source, R.id.delete_select_item, "field 'mDeleteSelectItem'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgShowSelectAdapter.SelectedViewHoler target = this.target;
        // A second unbind call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first, then clears each bound field on the holder.
        this.target = null;

        target.itemNameTv = null;
        target.itemCompayTv = null;
        target.itemHeadIv = null;
        target.itemHeadTv = null;

        target.mDeleteSelectItem = null;
    }
}
