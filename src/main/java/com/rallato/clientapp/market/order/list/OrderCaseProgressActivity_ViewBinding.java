package com.rallato.clientapp.market.order.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.library.holder.TabLayout;

/**
 * Attaches the title bar, the tab strip and the list of an OrderCaseProgressActivity by id from
 * the source view, and unbind sets those three fields back to null.
 */
public class OrderCaseProgressActivity_ViewBinding implements Unbinder {
  private OrderCaseProgressActivity target;

  @UiThread
  public OrderCaseProgressActivity_ViewBinding(OrderCaseProgressActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing, so the layout must contain all three.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.common_title_view, "field 'topTitle'", TemplateTitleView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.project_tab, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCaseProgressActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.tabLayout = null;
    target.recyclerView = null;
  }
}
