/*
 * Connects ToGuideAcitivity's two view fields to views in its layout and clears them again. The
 * constructor looks each one up by id and type, failing if a view is missing or of another type,
 * and unbind sets both fields back to null.
 */
package com.rallato.clientapp.widget.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.widget.R;

public class ToGuideAcitivity_ViewBinding implements Unbinder {
  private ToGuideAcitivity target;

  @UiThread
  public ToGuideAcitivity_ViewBinding(ToGuideAcitivity target, View source) {
    this.target = target;

    target.menuRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_recyclerview, "field 'menuRecyclerView'", RecyclerView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToGuideAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.menuRecyclerView = null;
    target.mBtnCancel = null;
  }
}
