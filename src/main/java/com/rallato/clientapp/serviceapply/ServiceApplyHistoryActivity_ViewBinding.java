/*
 * Looks up ServiceApplyHistoryActivity's title bar, list and empty view by id when bound, failing
 * if any is absent or of another type, and clears those three fields on unbind. No click listeners
 * are attached, so unbind only nulls fields.
 */
package com.rallato.clientapp.serviceapply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.library.xrecyclerview.XRecyclerView;

public class ServiceApplyHistoryActivity_ViewBinding implements Unbinder {
  private ServiceApplyHistoryActivity target;

  @UiThread
  public ServiceApplyHistoryActivity_ViewBinding(ServiceApplyHistoryActivity target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceApplyHistoryActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
