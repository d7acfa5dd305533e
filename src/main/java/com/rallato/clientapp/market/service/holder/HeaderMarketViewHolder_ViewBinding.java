/*
 * Finds the ImageView with id view_bg inside the source view and stores it in the holder's viewBg
 * field. It keeps the holder so that unbind can later null that field.
 */
package com.rallato.clientapp.market.service.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class HeaderMarketViewHolder_ViewBinding implements Unbinder {
  private HeaderMarketViewHolder target;

  @UiThread
  public HeaderMarketViewHolder_ViewBinding(HeaderMarketViewHolder target, View source) {
    this.target = target;

    target.viewBg = Utils.findRequiredViewAsType(source, R.id.view_bg, "field 'viewBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeaderMarketViewHolder target = this.target;
    // unbind clears its own target reference, so any later call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
  }
}
