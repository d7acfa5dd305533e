/*
 * Binds the select-all container, the list and the name label of a FilterGroupHolder; all three
 * views are required.
 */
package com.rallato.clientapp.common.widget.filterview;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

/**
 * Binds the views of a FilterGroupHolder.
 */
public final class FilterGroupHolder_ViewBinding implements Unbinder {
  private FilterGroupHolder target;

  @UiThread
  public FilterGroupHolder_ViewBinding(FilterGroupHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws IllegalStateException naming the field, so
    // the layout must hold all three.
    target.fl_allcheck_container = Utils.findRequiredViewAsType(source, R.id.fl_allcheck_container, "field 'fl_allcheck_container'", FrameLayout.class);
    target.rcy_content = Utils.findRequiredViewAsType(source, R.id.rcy_content, "field 'rcy_content'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind only clears target: a second call throws, and the holder's fields keep their views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
