/*
 * Looks up the six views of PayHomeActivity by id, stores them in its fields, and wires the pay
 * and visit buttons to onViewClicked and onVisitClickListener. ButterKnife.bind in initView
 * creates it, and onDestroy calls unbind through the stored Unbinder.
 */
package com.rallato.clientapp.market.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.vendor.customview.CustomTextView;

public class PayHomeActivity_ViewBinding implements Unbinder {
    private PayHomeActivity target;

    private View payBtnView;
    private View visitBtnView;

    @UiThread
    public PayHomeActivity_ViewBinding(final PayHomeActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is of another type; the description string names
        // the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TemplateTitle.class);
        target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
        target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'orderPriceTv'", CustomTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // Found once and kept, because the same view is both cast into the field and given the
        // click listener.
        view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
        target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", TextView.class);
        payBtnView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // re-enable has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.visit_btn, "field 'visitBtn' and method 'onVisitClickListener'");
        target.visitBtn = Utils.castView(view, R.id.visit_btn, "field 'visitBtn'", TextView.class);
        visitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVisitClickListener();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayHomeActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.orderNameTv = null;
        target.orderPriceTv = null;
        target.recyclerView = null;
        target.payBtn = null;
        target.visitBtn = null;

        // Detaching the listeners drops their references to the activity.
        payBtnView.setOnClickListener(null);
        payBtnView = null;
        visitBtnView.setOnClickListener(null);
        visitBtnView = null;
    }
}
