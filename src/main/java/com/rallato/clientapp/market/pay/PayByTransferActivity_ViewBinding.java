/*
 * Binds PayByTransferActivity's title, list and total views from the layout and wires the copy
 * button to onViewClicked through a debounced click listener. unbind clears those fields and the
 * listener, and may be called only once.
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

public class PayByTransferActivity_ViewBinding implements Unbinder {
    private PayByTransferActivity target;

    /**
     * Kept so unbind can remove the copy button's listener.
     */
    private View view2131427880;

    @UiThread
    public PayByTransferActivity_ViewBinding(final PayByTransferActivity target, View source) {
        this.target = target;

        View view;
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.copy_btn, "method 'onViewClicked'");
        view2131427880 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayByTransferActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.recyclerView = null;
        target.totalPriceTv = null;

        view2131427880.setOnClickListener(null);
        view2131427880 = null;
    }
}
