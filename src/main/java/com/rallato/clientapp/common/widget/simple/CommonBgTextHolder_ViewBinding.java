/*
 * Finds the key text view in the given item view, assigns it to the holder, and clears it again on
 * unbind.
 */
package com.rallato.clientapp.common.widget.simple;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class CommonBgTextHolder_ViewBinding implements Unbinder {
  private CommonBgTextHolder target;

  @UiThread
  public CommonBgTextHolder_ViewBinding(CommonBgTextHolder target, View source) {
    this.target = target;

    target.tv_key = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tv_key'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonBgTextHolder target = this.target;
    // Clearing target before the field means a second unbind sees null and throws, so each binding
    // is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_key = null;
  }
}
