/*
 * Finds the single spacing text view in the item view and assigns it to the holder; unbind clears
 * it.
 */
package com.rallato.clientapp.common.widget.simple;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class SimpleSpaceHolder_ViewBinding implements Unbinder {
  private SimpleSpaceHolder target;

  @UiThread
  public SimpleSpaceHolder_ViewBinding(SimpleSpaceHolder target, View source) {
    this.target = target;

    target.spaceTv = Utils.findRequiredViewAsType(source, R.id.space_tv, "field 'spaceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleSpaceHolder target = this.target;
    // target is cleared first, so a second unbind call reaches the check above and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spaceTv = null;
  }
}
