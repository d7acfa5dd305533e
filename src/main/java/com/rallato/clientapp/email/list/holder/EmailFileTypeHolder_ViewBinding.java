/*
 * Fills an EmailFileTypeHolder's name text, number text and logo image from views looked up by id
 * in a source view, and sets them back to null on unbind.
 */
package com.rallato.clientapp.email.list.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.email.R;

public final class EmailFileTypeHolder_ViewBinding implements Unbinder {
  private EmailFileTypeHolder target;

  @UiThread
  public EmailFileTypeHolder_ViewBinding(EmailFileTypeHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated type,
    // and the quoted field name goes into that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    EmailFileTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNum = null;
    target.ivLogo = null;
  }
}
