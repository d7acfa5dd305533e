/*
 * Stores topTitle in its field and routes clicks on the three action views of PaySuccessActivity
 * into its single onViewClicked(View). That method tells them apart by view id. Each action view
 * is kept in a field so that unbind can detach its listener.
 */
package com.rallato.clientapp.market.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    private View backHomeView;
    private View checkOrderView;
    private View visitView;

    @UiThread
    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks top_title or the view is not a TemplateTitle.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
        // No field receives this view; it is looked up only to attach the listener, and the lookup
        // throws if the id is missing.
        view = Utils.findRequiredView(source, R.id.back_home_tv, "method 'onViewClicked'");
        backHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, which the activity switches on by id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_order_tv, "method 'onViewClicked'");
        checkOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_pay_success_visit, "method 'onViewClicked'");
        visitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySuccessActivity target = this.target;
        // Clearing target first makes a second unbind throw; the rest nulls topTitle and removes
        // the three listeners so the views no longer reach the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;

        backHomeView.setOnClickListener(null);
        backHomeView = null;
        checkOrderView.setOnClickListener(null);
        checkOrderView = null;
        visitView.setOnClickListener(null);
        visitView = null;
    }
}
