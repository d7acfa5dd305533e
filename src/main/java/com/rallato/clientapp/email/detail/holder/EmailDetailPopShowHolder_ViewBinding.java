/*
 * Binds the pop-up holder's list, title and cancel views by ID from the source view. All three are
 * required lookups that throw if the layout lacks them, and unbind sets the fields back to null.
 */
package com.rallato.clientapp.email.detail.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.email.R;

public final class EmailDetailPopShowHolder_ViewBinding implements Unbinder {
  private EmailDetailPopShowHolder target;

  @UiThread
  public EmailDetailPopShowHolder_ViewBinding(EmailDetailPopShowHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pop_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.cancelTtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelTtn'", TextView.class);
  }

  @Override
  public void unbind() {
    EmailDetailPopShowHolder target = this.target;
    // Target is cleared before the fields, so a repeated unbind hits this check and throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleTv = null;
    target.cancelTtn = null;
  }
}
