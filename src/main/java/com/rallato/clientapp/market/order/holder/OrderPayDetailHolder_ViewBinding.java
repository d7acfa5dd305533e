/*
 * Binds the payment-detail text views of an order, such as payer, payment type, payment and order
 * times, message and company name, from a source view onto an OrderPayDetailHolder, then clears
 * them on unbind. All seven lookups are required, so the layout must contain each id or
 * construction throws naming the missing field. After unbind the binding holds no holder and
 * cannot be reused.
 */
package com.rallato.clientapp.market.order.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class OrderPayDetailHolder_ViewBinding implements Unbinder {
  private OrderPayDetailHolder target;

  @UiThread
  public OrderPayDetailHolder_ViewBinding(OrderPayDetailHolder target, View source) {
    this.target = target;

    target.payUserTv = Utils.findRequiredViewAsType(source, R.id.pay_user_tv, "field 'payUserTv'", TextView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.leaveMessageTv = Utils.findRequiredViewAsType(source, R.id.leave_message_tv, "field 'leaveMessageTv'", TextView.class);
    // Field name and id differ here: mCompanyNameTv is read from tv_pay_detail_company_name.
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_company_name, "field 'mCompanyNameTv'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPayDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payUserTv = null;
    target.payTypeTv = null;
    target.payTimeTv = null;
    target.orderTimeTv = null;
    target.leaveMessageTv = null;
    target.mCompanyNameTv = null;
    target.tv_5 = null;
  }
}
