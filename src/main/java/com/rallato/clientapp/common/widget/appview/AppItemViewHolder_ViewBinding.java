/*
 * Sets an AppItemViewHolder's view fields from the row view when it is built and clears them on
 * unbind. One binding can be unbound only once.
 */
package com.rallato.clientapp.common.widget.appview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

/**
 * ButterKnife binding of AppItemViewHolder (written in the generated form): icon, name and right
 * image are required, the background view (nullable field) is optional.
 */
public class AppItemViewHolder_ViewBinding implements Unbinder {
    private AppItemViewHolder target;

    @UiThread
    public AppItemViewHolder_ViewBinding(AppItemViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view of another type, throws IllegalStateException naming the field,
        // so icon, name_tv and rightImg must be in the layout.
        target.appIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'appIconView'", ImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.rightImg, "field 'rightImg'", ImageView.class);
        // This is a plain findViewById, so with no item_bg in the layout connterView is null and
        // any user of it must check for that.
        target.connterView = source.findViewById(R.id.item_bg);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Target is cleared before the fields, so a second unbind throws instead of running again.
        AppItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appIconView = null;
        target.name_tv = null;
        target.rightImg = null;
        target.connterView = null;
    }
}
