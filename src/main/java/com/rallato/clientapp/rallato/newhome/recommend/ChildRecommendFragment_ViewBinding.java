/*
 * Binds a ChildRecommendFragment's recyclerView field to the RecyclerView with id rvChildContent,
 * and nulls it on unbind.
 */
package com.rallato.clientapp.rallato.newhome.recommend;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class ChildRecommendFragment_ViewBinding implements Unbinder {
  private ChildRecommendFragment target;

  @UiThread
  public ChildRecommendFragment_ViewBinding(ChildRecommendFragment target, View source) {
    this.target = target;

    // The id differs from the field name. The string only labels the field in the failure message,
    // so the layout must still define rvChildContent.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvChildContent, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChildRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
