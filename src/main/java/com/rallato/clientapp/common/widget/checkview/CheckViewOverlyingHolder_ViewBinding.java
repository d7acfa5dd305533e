/*
 * Binds a CheckViewOverlyingHolder's iv_superscript mark, which the layout may leave out.
 */
package com.rallato.clientapp.common.widget.checkview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

/**
 * Binds the optional mark of a CheckViewOverlyingHolder.
 */
public final class CheckViewOverlyingHolder_ViewBinding implements Unbinder {
  private CheckViewOverlyingHolder target;

  @UiThread
  public CheckViewOverlyingHolder_ViewBinding(CheckViewOverlyingHolder target, View source) {
    this.target = target;

    // This is an optional lookup: with no iv_superscript in the layout the field is null rather
    // than an error, so readers must check it. A view of another type under that id still throws.
    target.iv_superscript = Utils.findOptionalViewAsType(source, R.id.iv_superscript, "field 'iv_superscript'", ImageView.class);
  }

  @Override
  public void unbind() {
    CheckViewOverlyingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_superscript = null;
  }
}
