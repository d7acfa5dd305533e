/*
 * Attaches the order-number and order-status text views found under a source view to an
 * OrderDetailOrderStatusHolder, and detaches them on unbind. Both lookups are required, so
 * construction fails if either id is missing; unbind throws if called a second time.
 */
package com.rallato.clientapp.market.order.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class OrderDetailOrderStatusHolder_ViewBinding implements Unbinder {
  private OrderDetailOrderStatusHolder target;

  @UiThread
  public OrderDetailOrderStatusHolder_ViewBinding(OrderDetailOrderStatusHolder target,
      View source) {
    this.target = target;

    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailOrderStatusHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the null check above catches any repeat call.
    this.target = null;

    target.orderNumberTv = null;
    target.orderStatusTv = null;
  }
}
