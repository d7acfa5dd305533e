/*
 * Binds a purchase quantity holder's add-and-delete counter view and its title text to the
 * holder's fields, and clears both on unbind.
 */
package com.rallato.clientapp.market.consult.common.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.CartAddAndDeleteView;

public final class PurchaseQuantiyViewHolder_ViewBinding implements Unbinder {
  private PurchaseQuantiyViewHolder target;

  @UiThread
  public PurchaseQuantiyViewHolder_ViewBinding(PurchaseQuantiyViewHolder target, View source) {
    this.target = target;

    // The counter is looked up as CartAddAndDeleteView, so the view under R.id.cart_delete_view
    // must be that class or a subclass, or ButterKnife throws.
    target.mCartAddAndDeleteView = Utils.findRequiredViewAsType(source, R.id.cart_delete_view, "field 'mCartAddAndDeleteView'", CartAddAndDeleteView.class);
    target.mCartTitleTv = Utils.findRequiredViewAsType(source, R.id.cart_title_tv, "field 'mCartTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseQuantiyViewHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCartAddAndDeleteView = null;
    target.mCartTitleTv = null;
  }
}
