/*
 * Binds the tab container and the vLine view of a FilterNavLineViewHolder; both must exist in the
 * layout.
 */
package com.rallato.clientapp.common.widget.filterview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

/**
 * Binds the tab row and the moving mark of a FilterNavLineViewHolder.
 */
public final class FilterNavLineViewHolder_ViewBinding implements Unbinder {
  private FilterNavLineViewHolder target;

  @UiThread
  public FilterNavLineViewHolder_ViewBinding(FilterNavLineViewHolder target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    // vLine is kept as a plain View, so any view type with that id fits; only a missing id throws.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
