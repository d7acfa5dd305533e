/*
 * ButterKnife binding for DepamentViewHolder that looks up its avatar and title views and sets
 * them to null on unbind.
 */
package com.rallato.clientapp.org.groupSelect.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;

/**
 * 部门
 */

public class DepamentViewHolder_ViewBinding implements Unbinder {
    private DepamentViewHolder target;

    @UiThread
    public DepamentViewHolder_ViewBinding(DepamentViewHolder target, View source) {
        this.target = target;

        // A missing or mistyped view makes the lookup throw with the field name in its message.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.stripeSubTitleTv = Utils.findRequiredViewAsType(source, R.id.stripe_sub_title_tv, "field 'stripeSubTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DepamentViewHolder target = this.target;
        // A repeated unbind throws; target is cleared before the fields, so the check catches the
        // second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.stripeSubTitleTv = null;
    }
}
