/*
 * Binds an EmailListBottomSignPopHolder's list and cancel button from ids in the common module's R
 * class rather than the email module's, and nulls both on unbind.
 */
package com.rallato.clientapp.email.list.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class EmailListBottomSignPopHolder_ViewBinding implements Unbinder {
  private EmailListBottomSignPopHolder target;

  @UiThread
  public EmailListBottomSignPopHolder_ViewBinding(EmailListBottomSignPopHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pop_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    EmailListBottomSignPopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the holder's fields means a repeated unbind hits the null check above
    // and throws instead of running twice.
    this.target = null;

    target.recyclerView = null;
    target.cancelBtn = null;
  }
}
