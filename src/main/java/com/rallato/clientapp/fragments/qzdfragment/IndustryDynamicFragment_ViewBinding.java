/*
 * Binds IndustryDynamicFragment's recyclerView field to the RecyclerView found in a given view,
 * and clears that field again on unbind.
 */
package com.rallato.clientapp.fragments.qzdfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;

public class IndustryDynamicFragment_ViewBinding implements Unbinder {
  private IndustryDynamicFragment target;

  @UiThread
  public IndustryDynamicFragment_ViewBinding(IndustryDynamicFragment target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view found is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call this version so the field still gets cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndustryDynamicFragment target = this.target;
    // A second call fails here; the fragment avoids it by nulling its unbinder after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
