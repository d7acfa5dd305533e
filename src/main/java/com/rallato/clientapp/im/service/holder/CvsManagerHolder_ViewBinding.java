/*
 * Binds the manager name and unread-count text views of a CvsManagerHolder from its row view,
 * failing with the field name if either id is missing, and nulls both on unbind.
 */
package com.rallato.clientapp.im.service.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public final class CvsManagerHolder_ViewBinding implements Unbinder {
  private CvsManagerHolder target;

  @UiThread
  public CvsManagerHolder_ViewBinding(CvsManagerHolder target, View source) {
    this.target = target;

    target.manager_name = Utils.findRequiredViewAsType(source, R.id.manager_name, "field 'manager_name'", TextView.class);
    target.unread_num = Utils.findRequiredViewAsType(source, R.id.unread_num, "field 'unread_num'", TextView.class);
  }

  @Override
  public void unbind() {
    CvsManagerHolder target = this.target;
    // Unbinding twice throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manager_name = null;
    target.unread_num = null;
  }
}
