/*
 * Binds a CheckViewCheckBoxHolder's cb_select and forwards its check changes to the holder's
 * onCheckChange; unbind removes that listener.
 */
package com.rallato.clientapp.common.widget.checkview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

/**
 * Binds the check box of a CheckViewCheckBoxHolder and its check change.
 */
public final class CheckViewCheckBoxHolder_ViewBinding implements Unbinder {
  private CheckViewCheckBoxHolder target;

  private View viewSelect;

  @UiThread
  public CheckViewCheckBoxHolder_ViewBinding(final CheckViewCheckBoxHolder target, View source) {
    this.target = target;

    // One lookup serves both the field and the listener, so a missing cb_select throws with a
    // message naming both uses.
    View view = Utils.findRequiredView(source, R.id.cb_select, "field 'cb_select' and method 'onCheckChange'");
    target.cb_select = Utils.castView(view, R.id.cb_select, "field 'cb_select'", CheckBox.class);
    // viewSelect keeps the view after target is cleared, so unbind can still reach it to remove
    // the listener.
    viewSelect = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChange(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((CompoundButton) viewSelect).setOnCheckedChangeListener(null);
    viewSelect = null;
  }
}
