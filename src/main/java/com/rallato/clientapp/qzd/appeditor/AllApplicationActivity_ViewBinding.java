/*
 * Connects AllApplicationActivity to its layout. The constructor looks up the title and recycler
 * view in source by id, failing if either is missing or of another type, and unbind clears them.
 */
package com.rallato.clientapp.qzd.appeditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;

public class AllApplicationActivity_ViewBinding implements Unbinder {
  private AllApplicationActivity target;

  @UiThread
  public AllApplicationActivity_ViewBinding(AllApplicationActivity target, View source) {
    this.target = target;

    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllApplicationActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mRecyclerView = null;
  }
}
