/*
 * Binds the views of a cart goods row holder. The constructor looks up ten child views of the
 * given row view by resource id and stores them in the holder's fields, and unbind clears those
 * fields again. The constructor must run before the holder reads its fields, and unbind may run
 * only once per binding.
 */
package com.rallato.clientapp.market.cart.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.CartAddAndDeleteView;
import com.rallato.clientapp.vendor.customview.CustomTextView;

public final class CartGoodsDetailHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. Unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CartGoodsDetailHolder target;

  /**
   * Each lookup is required: if an id is missing from source or its view has the wrong type,
   * ButterKnife throws instead of leaving the field null.
   */
  @UiThread
  public CartGoodsDetailHolder_ViewBinding(CartGoodsDetailHolder target, View source) {
    this.target = target;

    target.changeNumView = Utils.findRequiredViewAsType(source, R.id.change_num_view, "field 'changeNumView'", CartAddAndDeleteView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", CustomTextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.checkRly = Utils.findRequiredViewAsType(source, R.id.check_rly, "field 'checkRly'", RelativeLayout.class);
    target.invalidTv = Utils.findRequiredViewAsType(source, R.id.invalid_tip, "field 'invalidTv'", TextView.class);
    // maskView is kept as a plain View, so no type check is done for it.
    target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
  }

  @Override
  public void unbind() {
    CartGoodsDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeNumView = null;
    target.logoIv = null;
    target.tv1 = null;
    target.priceTv = null;
    target.numTv = null;
    target.nameTv = null;
    target.checkBox = null;
    target.checkRly = null;
    target.invalidTv = null;
    target.maskView = null;
  }
}
