/*
 * Binds the view fields of a CountTitleViewHolder and later clears them. The constructor looks up
 * four required views under the given source view and stores them on the holder, and unbind sets
 * those fields back to null. The binding keeps its reference to the holder only between those two
 * calls.
 */
package com.rallato.clientapp.rallato.common.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class CountTitleViewHolder_ViewBinding implements Unbinder {
  private CountTitleViewHolder target;

  @UiThread
  public CountTitleViewHolder_ViewBinding(CountTitleViewHolder target, View source) {
    this.target = target;

    target.search_count_tv = Utils.findRequiredViewAsType(source, R.id.search_count_tv, "field 'search_count_tv'", TextView.class);
    target.switch_list_btn = Utils.findRequiredViewAsType(source, R.id.switch_list_btn, "field 'switch_list_btn'", ImageView.class);
    target.right_layout = Utils.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.right_tip = Utils.findRequiredViewAsType(source, R.id.right_tip, "field 'right_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    CountTitleViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_count_tv = null;
    target.switch_list_btn = null;
    target.right_layout = null;
    target.right_tip = null;
  }
}
