/*
 * Binds the single required title view of the add-email hint holder by ID and releases it on
 * unbind. A layout without title_tv makes the constructor throw, and unbinding twice throws too.
 */
package com.rallato.clientapp.email.edit.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.email.R;

public final class AddEmailHintHolder_ViewBinding implements Unbinder {
  private AddEmailHintHolder target;

  @UiThread
  public AddEmailHintHolder_ViewBinding(AddEmailHintHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddEmailHintHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
