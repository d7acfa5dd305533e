/*
 * Fills an OrderDetailSubSortTargetHolder with an image, title, number and type-title view taken
 * from the source view, and clears them on unbind. All four lookups are required, so a row layout
 * missing any of the ids fails when the binding is built.
 */
package com.rallato.clientapp.market.order.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class OrderDetailSubSortTargetHolder_ViewBinding implements Unbinder {
  private OrderDetailSubSortTargetHolder target;

  @UiThread
  public OrderDetailSubSortTargetHolder_ViewBinding(OrderDetailSubSortTargetHolder target,
      View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // numTv comes from id number_tv, while the goods-detail bindings in this package read their
    // numTv from num_tv.
    target.numTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numTv'", TextView.class);
    target.typeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_sub_sort_target_title, "field 'typeTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailSubSortTargetHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A spent binding stays spent: a repeat unbind throws.
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.numTv = null;
    target.typeTitleTv = null;
  }
}
