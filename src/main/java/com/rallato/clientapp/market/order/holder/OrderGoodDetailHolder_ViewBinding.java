/*
 * Binds a goods row of an order onto an OrderGoodDetailHolder: logo and title are looked up
 * optionally and may be left null, while description, price and quantity are required and fail
 * construction when absent. The price field is bound as CustomTextView, so the price_tv view in
 * the layout must be that class. Unbind releases all five references, once.
 */
package com.rallato.clientapp.market.order.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.customview.CustomTextView;

public final class OrderGoodDetailHolder_ViewBinding implements Unbinder {
  private OrderGoodDetailHolder target;

  @UiThread
  public OrderGoodDetailHolder_ViewBinding(OrderGoodDetailHolder target, View source) {
    this.target = target;

    // Null when logo_iv is missing, so holder code must tolerate a row without a logo.
    target.logoIv = Utils.findOptionalViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    target.titleTv = Utils.findOptionalViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", CustomTextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderGoodDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoIv = null;
    target.titleTv = null;
    target.descTv = null;
    target.priceTv = null;
    target.numTv = null;
  }
}
