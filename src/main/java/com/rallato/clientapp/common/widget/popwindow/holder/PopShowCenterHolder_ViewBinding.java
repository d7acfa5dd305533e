/*
 * Stores the popup's RecyclerView, found by the id pop_recycler_view in the source view, on a
 * PopShowCenterHolder, and clears it again on unbind.
 */
package com.rallato.clientapp.common.widget.popwindow.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class PopShowCenterHolder_ViewBinding implements Unbinder {
  private PopShowCenterHolder target;

  @UiThread
  public PopShowCenterHolder_ViewBinding(PopShowCenterHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pop_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PopShowCenterHolder target = this.target;
    // Calling unbind twice throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
