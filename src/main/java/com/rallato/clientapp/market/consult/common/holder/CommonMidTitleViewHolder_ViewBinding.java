/*
 * Binds the single content title text view of a mid-title holder and clears it again on unbind, so
 * the holder stops holding the view.
 */
package com.rallato.clientapp.market.consult.common.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class CommonMidTitleViewHolder_ViewBinding implements Unbinder {
  private CommonMidTitleViewHolder target;

  @UiThread
  public CommonMidTitleViewHolder_ViewBinding(CommonMidTitleViewHolder target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonMidTitleViewHolder target = this.target;
    // Throwing here keeps a binding from being cleared twice; after the first unbind the holder's
    // contentTv is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
  }
}
