/*
 * Fills the views of a GroupAsstMsgHolder row from source by id, and unbind nulls those same
 * fields once. The three action texts, operation, and the sender's face and name are all required,
 * so every layout used with this holder must contain all seven ids.
 */
package com.rallato.clientapp.im.chat.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public final class GroupAsstMsgHolder_ViewBinding implements Unbinder {
  private GroupAsstMsgHolder target;

  @UiThread
  public GroupAsstMsgHolder_ViewBinding(GroupAsstMsgHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the constructor throw, naming the field in
    // the message.
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", TextView.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextView.class);
    target.refused = Utils.findRequiredViewAsType(source, R.id.refused, "field 'refused'", TextView.class);
    target.operation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'operation'", TextView.class);
    target.tv_face = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tv_face'", TextView.class);
    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
    target.sender = Utils.findRequiredViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupAsstMsgHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apply = null;
    target.pass = null;
    target.refused = null;
    target.operation = null;
    target.tv_face = null;
    target.iv_face = null;
    target.sender = null;
  }
}
