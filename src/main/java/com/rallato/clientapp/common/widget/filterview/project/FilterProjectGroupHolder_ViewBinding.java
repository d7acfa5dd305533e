/*
 * Finds the name label, content list and all-check container in a group row view and stores them
 * on a FilterProjectGroupHolder. unbind clears them again and may run only once.
 */
package com.rallato.clientapp.common.widget.filterview.project;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class FilterProjectGroupHolder_ViewBinding implements Unbinder {
  private FilterProjectGroupHolder target;

  @UiThread
  public FilterProjectGroupHolder_ViewBinding(FilterProjectGroupHolder target, View source) {
    this.target = target;

    // A required lookup throws, naming the field in its message, when the id is absent or the view
    // has another type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rcy_content = Utils.findRequiredViewAsType(source, R.id.rcy_content, "field 'rcy_content'", RecyclerView.class);
    target.fl_allcheck_container = Utils.findRequiredViewAsType(source, R.id.fl_allcheck_container, "field 'fl_allcheck_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FilterProjectGroupHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.rcy_content = null;
    target.fl_allcheck_container = null;
  }
}
