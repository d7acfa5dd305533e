/*
 * Fills NotInCompanyActivity's title bar and empty view from the views with ids top_title and
 * empty_layout in the given source view. unbind nulls both fields again. Each lookup is required,
 * and the quoted field name labels ButterKnife's error if a view is missing or of the wrong type.
 * A second unbind throws.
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

public class NotInCompanyActivity_ViewBinding implements Unbinder {
    private NotInCompanyActivity target;

    @UiThread
    public NotInCompanyActivity_ViewBinding(NotInCompanyActivity target, View source) {
        this.target = target;

        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotInCompanyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first turns any repeat unbind into the IllegalStateException above.
        this.target = null;

        target.mTopTitle = null;
        target.emptyView = null;
    }
}
