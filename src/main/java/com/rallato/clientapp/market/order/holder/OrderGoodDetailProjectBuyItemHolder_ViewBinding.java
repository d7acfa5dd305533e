/*
 * Binds the description, price and quantity text views of a project-purchase item under a source
 * view onto an OrderGoodDetailProjectBuyItemHolder, and releases them on unbind. It shares the
 * desc_tv, price_tv and num_tv ids with OrderGoodDetailHolder, but here price_tv only has to be a
 * TextView.
 */
package com.rallato.clientapp.market.order.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class OrderGoodDetailProjectBuyItemHolder_ViewBinding implements Unbinder {
  private OrderGoodDetailProjectBuyItemHolder target;

  @UiThread
  public OrderGoodDetailProjectBuyItemHolder_ViewBinding(
      OrderGoodDetailProjectBuyItemHolder target, View source) {
    this.target = target;

    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderGoodDetailProjectBuyItemHolder target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descTv = null;
    target.priceTv = null;
    target.numTv = null;
  }
}
