/*
 * Attaches debounced click listeners to the pay-again and check-order buttons, both forwarding the
 * clicked view to PayErrorActivity.onViewClicked, which tells them apart by id. unbind removes
 * both listeners and can run only once.
 */
package com.rallato.clientapp.market.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;

public class PayErrorActivity_ViewBinding implements Unbinder {
    private PayErrorActivity target;
    /**
     * Holds the pay-again button so unbind can clear its listener.
     */
    private View view2131429181;
    /**
     * Holds the check-order button for the same reason.
     */
    private View view2131427720;

    @UiThread
    public PayErrorActivity_ViewBinding(final PayErrorActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pay_again_tv, "method 'onViewClicked'");
        view2131429181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_order_tv, "method 'onViewClicked'");
        view2131427720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayErrorActivity target = this.target;
        // Fails on a second call because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131429181.setOnClickListener(null);
        view2131429181 = null;
        view2131427720.setOnClickListener(null);
        view2131427720 = null;
    }
}
