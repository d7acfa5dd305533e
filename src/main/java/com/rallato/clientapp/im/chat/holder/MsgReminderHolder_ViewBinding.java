/*
 * Binds the single reminder_msg TextView of a MsgReminderHolder from source and clears it on
 * unbind. The view is required, so a layout without that id makes construction throw.
 */
package com.rallato.clientapp.im.chat.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public final class MsgReminderHolder_ViewBinding implements Unbinder {
  private MsgReminderHolder target;

  @UiThread
  public MsgReminderHolder_ViewBinding(MsgReminderHolder target, View source) {
    this.target = target;

    target.reminder_msg = Utils.findRequiredViewAsType(source, R.id.reminder_msg, "field 'reminder_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgReminderHolder target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reminder_msg = null;
  }
}
