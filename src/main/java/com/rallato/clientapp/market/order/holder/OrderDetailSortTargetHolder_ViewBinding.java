/*
 * Binds an image and up to four text views from an order-detail row onto an
 * OrderDetailSortTargetHolder and releases them on unbind. Unlike most bindings here, the price,
 * number and service-progress views are optional: layouts without them still bind and the holder's
 * fields stay null, so code using those fields has to check for null.
 */
package com.rallato.clientapp.market.order.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class OrderDetailSortTargetHolder_ViewBinding implements Unbinder {
  private OrderDetailSortTargetHolder target;

  @UiThread
  public OrderDetailSortTargetHolder_ViewBinding(OrderDetailSortTargetHolder target,
      View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Optional lookup: leaves priceTv null instead of throwing when price_tv is not in the layout.
    target.priceTv = Utils.findOptionalViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.numTv = Utils.findOptionalViewAsType(source, R.id.number_tv, "field 'numTv'", TextView.class);
    target.serviceProgressBtn = Utils.findOptionalViewAsType(source, R.id.service_progress_btn, "field 'serviceProgressBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailSortTargetHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.priceTv = null;
    target.numTv = null;
    target.serviceProgressBtn = null;
  }
}
