/*
 * Binds the holder's two required text views and an optional separator from the item view. unbind
 * clears all three fields and the holder reference.
 */
package com.rallato.clientapp.common.widget.simple;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class CommonTxtAndTextViewHolder_ViewBinding implements Unbinder {
  private CommonTxtAndTextViewHolder target;

  @UiThread
  public CommonTxtAndTextViewHolder_ViewBinding(CommonTxtAndTextViewHolder target, View source) {
    this.target = target;

    target.first_tv = Utils.findRequiredViewAsType(source, R.id.first_tv, "field 'first_tv'", TextView.class);
    target.second_tv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'second_tv'", TextView.class);
    // A layout without right_space_line leaves this field null instead of failing the bind, so
    // users of it must allow for null.
    target.right_space_line = source.findViewById(R.id.right_space_line);
  }

  @Override
  public void unbind() {
    CommonTxtAndTextViewHolder target = this.target;
    // Throwing on a null target turns a repeated unbind into an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first_tv = null;
    target.second_tv = null;
    target.right_space_line = null;
  }
}
