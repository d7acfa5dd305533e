/*
 * Binds the TimeSelectView of a FilterTimeViewHolder to its field time_seletct.
 */
package com.rallato.clientapp.common.widget.filterview;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.pickerview.view.TimeSelectView;
import com.rallato.clientapp.common.R;

/**
 * Binds the month picker of a FilterTimeViewHolder.
 */
public final class FilterTimeViewHolder_ViewBinding implements Unbinder {
  private FilterTimeViewHolder target;

  @UiThread
  public FilterTimeViewHolder_ViewBinding(FilterTimeViewHolder target, View source) {
    this.target = target;

    // This is a required lookup: a layout without time_seletct, or with a view of another type
    // there, throws IllegalStateException at bind time.
    target.time_seletct = Utils.findRequiredViewAsType(source, R.id.time_seletct, "field 'time_seletct'", TimeSelectView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
