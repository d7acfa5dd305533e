/*
 * Fills a ColumItemViewHolder's fields with a row layout and three text views found under a given
 * source view, and clears them again in unbind. The field names map one to one onto the view ids,
 * and a binding object can be unbound only once.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class ColumItemViewHolder_ViewBinding implements Unbinder {
  private ColumItemViewHolder target;

  @UiThread
  public ColumItemViewHolder_ViewBinding(ColumItemViewHolder target, View source) {
    this.target = target;

    // All four lookups are required: a missing id, or a view not of the stated class, throws
    // during construction with the quoted field name in the message.
    target.colums_layout = Utils.findRequiredViewAsType(source, R.id.colums_layout, "field 'colums_layout'", LinearLayout.class);
    target.first_clumon_tv = Utils.findRequiredViewAsType(source, R.id.first_clumon_tv, "field 'first_clumon_tv'", TextView.class);
    target.second_clumon_tv = Utils.findRequiredViewAsType(source, R.id.second_clumon_tv, "field 'second_clumon_tv'", TextView.class);
    target.third_clumon_tv = Utils.findRequiredViewAsType(source, R.id.third_clumon_tv, "field 'third_clumon_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException instead of
    // nulling the fields again.
    ColumItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colums_layout = null;
    target.first_clumon_tv = null;
    target.second_clumon_tv = null;
    target.third_clumon_tv = null;
  }
}
