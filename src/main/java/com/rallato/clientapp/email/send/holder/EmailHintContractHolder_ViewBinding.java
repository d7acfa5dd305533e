/*
 * Binds an EmailHintContractHolder's head image, head text and account text from a source view,
 * and clears all three on unbind.
 */
package com.rallato.clientapp.email.send.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.email.R;

public final class EmailHintContractHolder_ViewBinding implements Unbinder {
  private EmailHintContractHolder target;

  @UiThread
  public EmailHintContractHolder_ViewBinding(EmailHintContractHolder target, View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.headTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EmailHintContractHolder target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is nulled,
    // and the throw above stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.headTv = null;
    target.accountTv = null;
  }
}
