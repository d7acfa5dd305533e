/*
 * Finds six views of a service-project row inside a source view and stores them in the holder's
 * fields, and unbind clears every one of them. The constructor must run first. Unbind works only
 * once, because it nulls its own target reference and throws on any later call.
 */
package com.rallato.clientapp.market.service.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.customview.CustomTextView;

public final class MarketServiceProjectViewHolder_ViewBinding implements Unbinder {
  private MarketServiceProjectViewHolder target;

  @UiThread
  public MarketServiceProjectViewHolder_ViewBinding(MarketServiceProjectViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type. The quoted field name is used in that error message.
    target.mServiceProjectIv = Utils.findRequiredViewAsType(source, R.id.serviceProjectIv, "field 'mServiceProjectIv'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'mCost'", CustomTextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", ImageView.class);
    // cvContent is bound as a plain View, so it gets no type check.
    target.mCvContent = Utils.findRequiredView(source, R.id.cvContent, "field 'mCvContent'");
  }

  @Override
  public void unbind() {
    MarketServiceProjectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceProjectIv = null;
    target.mName = null;
    target.mTitle = null;
    target.mCost = null;
    target.mTip = null;
    target.mCvContent = null;
  }
}
