/*
 * Connects OrderCaseProgressActivity's three annotated fields to views under source, and each
 * lookup fails if the view is missing or has the wrong type. unbind clears those fields, and a
 * second call throws.
 */
package com.rallato.clientapp.market.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.library.holder.TabLayout;

public class OrderCaseProgressActivity_ViewBinding implements Unbinder {
    private OrderCaseProgressActivity target;

    @UiThread
    public OrderCaseProgressActivity_ViewBinding(OrderCaseProgressActivity target, View source) {
        this.target = target;

        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.project_tab, "field 'tabLayout'", TabLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // This.target is cleared before the fields, so a repeated unbind finds null and throws.
        OrderCaseProgressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topTitle = null;
        target.tabLayout = null;
        target.recyclerView = null;
    }
}
