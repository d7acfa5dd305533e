/*
 * Binds two text views, a sign text view and a separator for the holder. The three text views are
 * required. The separator is looked up directly and may be null. unbind drops every reference and
 * can be called only once.
 */
package com.rallato.clientapp.common.widget.simple;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class CommonTxtAndTextHaveSignViewHolder_ViewBinding implements Unbinder {
  private CommonTxtAndTextHaveSignViewHolder target;

  @UiThread
  public CommonTxtAndTextHaveSignViewHolder_ViewBinding(CommonTxtAndTextHaveSignViewHolder target,
      View source) {
    this.target = target;

    target.first_tv = Utils.findRequiredViewAsType(source, R.id.first_tv, "field 'first_tv'", TextView.class);
    target.second_tv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'second_tv'", TextView.class);
    target.red_sign_view = Utils.findRequiredViewAsType(source, R.id.red_sign_view, "field 'red_sign_view'", TextView.class);
    // Plain findViewById accepts any View type and yields null without error when the layout lacks
    // right_space_line, unlike the required lookups above.
    target.right_space_line = source.findViewById(R.id.right_space_line);
  }

  @Override
  public void unbind() {
    CommonTxtAndTextHaveSignViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first_tv = null;
    target.second_tv = null;
    target.red_sign_view = null;
    target.right_space_line = null;
  }
}
