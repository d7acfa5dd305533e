/*
 * Connects OrgPersonnelViewHolder's @BindView fields to its row views. The constructor finds each
 * view by id in source and assigns it, and fails when a view is missing or has another type.
 * unbind sets all five fields back to null. Calling unbind a second time throws
 * IllegalStateException, because target is cleared on the first call.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;

public class OrgPersonnelViewHolder_ViewBinding implements Unbinder {
    private OrgPersonnelViewHolder target;

    @UiThread
    public OrgPersonnelViewHolder_ViewBinding(OrgPersonnelViewHolder target, View source) {
        this.target = target;

        // Each error message names the field. For example, a layout without iv_headportrait
        // reports field 'mIvHeadportrait'.
        target.mIvHeadportrait = Utils.findRequiredViewAsType(source, R.id.iv_headportrait, "field 'mIvHeadportrait'", ImageView.class);
        target.itemHeadTv = Utils.findRequiredViewAsType(source, R.id.item_head_tv, "field 'itemHeadTv'", TextView.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
        target.mRolename = Utils.findRequiredViewAsType(source, R.id.rolename, "field 'mRolename'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgPersonnelViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeadportrait = null;
        target.itemHeadTv = null;
        target.mUsername = null;
        target.mRolename = null;
        target.mRootView = null;
    }
}
