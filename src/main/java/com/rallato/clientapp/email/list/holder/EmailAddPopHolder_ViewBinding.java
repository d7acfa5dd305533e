/*
 * Connects an EmailAddPopHolder to the RecyclerView found by id in a source view, and clears that
 * link on unbind; each binding can be undone only once.
 */
package com.rallato.clientapp.email.list.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.email.R;

public final class EmailAddPopHolder_ViewBinding implements Unbinder {
  private EmailAddPopHolder target;

  @UiThread
  public EmailAddPopHolder_ViewBinding(EmailAddPopHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmailAddPopHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
