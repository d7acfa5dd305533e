/*
 * Binds a TipHolder's tip text and time views from source, and unbind releases them once. Both
 * views are required, so construction fails if either id is missing.
 */
package com.rallato.clientapp.im.chat.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public final class TipHolder_ViewBinding implements Unbinder {
  private TipHolder target;

  @UiThread
  public TipHolder_ViewBinding(TipHolder target, View source) {
    this.target = target;

    // The field is tipMsg but the id is tip_msg, so the name and the id must be kept in step
    // separately.
    target.tipMsg = Utils.findRequiredViewAsType(source, R.id.tip_msg, "field 'tipMsg'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    TipHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipMsg = null;
    target.time = null;
  }
}
