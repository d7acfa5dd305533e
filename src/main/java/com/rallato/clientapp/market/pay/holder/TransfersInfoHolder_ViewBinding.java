/*
 * Binds four text views of a TransfersInfoHolder from its item view in the constructor and clears
 * them in unbind, so the holder's fields hold views only between those two calls.
 */
package com.rallato.clientapp.market.pay.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class TransfersInfoHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already released.
   */
  private TransfersInfoHolder target;

  @UiThread
  public TransfersInfoHolder_ViewBinding(TransfersInfoHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the layout lacks the id or the view is not
    // a TextView.
    target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'accountNameTv'", TextView.class);
    target.accountNumberTv = Utils.findRequiredViewAsType(source, R.id.account_number_tv, "field 'accountNumberTv'", TextView.class);
    target.openBankTv = Utils.findRequiredViewAsType(source, R.id.open_bank_tv, "field 'openBankTv'", TextView.class);
    target.copyBtn = Utils.findRequiredViewAsType(source, R.id.copy_btn, "field 'copyBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    TransfersInfoHolder target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNameTv = null;
    target.accountNumberTv = null;
    target.openBankTv = null;
    target.copyBtn = null;
  }
}
