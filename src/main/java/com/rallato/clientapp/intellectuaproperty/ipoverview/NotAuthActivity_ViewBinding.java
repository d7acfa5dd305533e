/*
 * Fills NotAuthActivity's title bar and empty view from the views with ids top_title and
 * empty_layout inside the source view, and clears them again on unbind. Each lookup is required,
 * and the quoted field name is what ButterKnife reports if a view is missing or of the wrong type.
 * unbind may be called only once per binding.
 */
package com.rallato.clientapp.intellectuaproperty.ipoverview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.widget.EmptyView;

public class NotAuthActivity_ViewBinding implements Unbinder {
    private NotAuthActivity target;

    @UiThread
    public NotAuthActivity_ViewBinding(NotAuthActivity target, View source) {
        this.target = target;

        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotAuthActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before clearing the fields makes any repeat call hit the check above.
        this.target = null;

        target.mTopTitle = null;
        target.emptyView = null;
    }
}
