/*
 * ButterKnife binding that sets PersionEmptyViewHolder's emptyView from the empty_layout view and
 * clears it on unbind.
 */
package com.rallato.clientapp.org.groupSelect.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;
import com.rallato.library.views.EmptyView;

/**
 * Unlike the other bindings here, this one is final and its unbind has no CallSuper, so it cannot
 * be subclassed.
 */
public final class PersionEmptyViewHolder_ViewBinding implements Unbinder {
  private PersionEmptyViewHolder target;

  @UiThread
  public PersionEmptyViewHolder_ViewBinding(PersionEmptyViewHolder target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    PersionEmptyViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
