/*
 * Finds the title TextView by id in the source view and assigns it to a SimpleTitleViewHolder;
 * unbind clears that field and the target.
 */
package com.rallato.clientapp.org.groupSelect.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;

public class SimpleTitleViewHolder_ViewBinding implements Unbinder {
  private SimpleTitleViewHolder target;

  @UiThread
  public SimpleTitleViewHolder_ViewBinding(SimpleTitleViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or not a TextView, so a layout mismatch fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleTitleViewHolder target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
