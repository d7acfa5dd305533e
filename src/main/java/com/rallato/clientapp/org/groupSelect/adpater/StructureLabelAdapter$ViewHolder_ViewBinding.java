/*
 * Looks up the label TextView in a row view and stores it on the holder, then clears it on unbind.
 * The required-view helper fails at construction time if the id is absent.
 */
package com.rallato.clientapp.org.groupSelect.adpater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;

public class StructureLabelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StructureLabelAdapter.ViewHolder target;

  @UiThread
  public StructureLabelAdapter$ViewHolder_ViewBinding(StructureLabelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemTv = Utils.findRequiredViewAsType(source, R.id.structure_label_tv, "field 'itemTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StructureLabelAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTv = null;
  }
}
