/*
 * Binds the fragment's recycler view field from its inflated layout and clears it again on unbind.
 * A binding can be cleared only once, because a second unbind call finds target null and throws
 * IllegalStateException.
 */
package com.rallato.clientapp.fragments.qzdfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;

public class SpecializedKnowledgeFragment_ViewBinding implements Unbinder {
  private SpecializedKnowledgeFragment target;

  @UiThread
  public SpecializedKnowledgeFragment_ViewBinding(SpecializedKnowledgeFragment target,
      View source) {
    this.target = target;

    // The lookup throws if the layout has no RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecializedKnowledgeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
