/*
 * Binds a required title, an optional right button and an optional bottom line from the item view.
 * unbind nulls all three.
 */
package com.rallato.clientapp.common.widget.simple;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class SimpleTextHolder_ViewBinding implements Unbinder {
  private SimpleTextHolder target;

  @UiThread
  public SimpleTextHolder_ViewBinding(SimpleTextHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The right button is typed as TextView, and it stays null when the layout has no tv_right_bt.
    target.rightBtn = Utils.findOptionalViewAsType(source, R.id.tv_right_bt, "field 'rightBtn'", TextView.class);
    // bottomLine is looked up without a type cast or a required check, so it is null for layouts
    // lacking bottom_line.
    target.bottomLine = source.findViewById(R.id.bottom_line);
  }

  @Override
  public void unbind() {
    SimpleTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rightBtn = null;
    target.bottomLine = null;
  }
}
