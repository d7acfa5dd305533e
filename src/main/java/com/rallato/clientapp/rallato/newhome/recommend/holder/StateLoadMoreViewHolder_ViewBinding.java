/*
 * Binds the single progress ImageView of a StateLoadMoreViewHolder and releases it on unbind; a
 * second unbind throws.
 */
package com.rallato.clientapp.rallato.newhome.recommend.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

/**
 * Bind source {@link View} to given {@link StateLoadMoreViewHolder} target.
 */
public final class StateLoadMoreViewHolder_ViewBinding implements Unbinder {
  private StateLoadMoreViewHolder target;

  @UiThread
  public StateLoadMoreViewHolder_ViewBinding(StateLoadMoreViewHolder target, View source) {
    this.target = target;

    // The layout must use the id ivProergss, which differs from the field name mProgressView. Only
    // the id decides which view is found.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.ivProergss, "field 'mProgressView'", ImageView.class);
  }

  @Override
  public void unbind() {
    StateLoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
  }
}
