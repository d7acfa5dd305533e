/*
 * Connects a MyOrderListFragment to its inflated layout: the constructor looks up five views by id
 * from the source view and stores them in the fragment's fields. It also routes clicks on the
 * select-all checkbox and the merge-pay button to onAllSelectCbClick and onViewClicked through
 * debouncing listeners. unbind undoes all of this and may be called once.
 */
package com.rallato.clientapp.market.order.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.library.views.EmptyView;
import com.rallato.library.xrecyclerview.XRecyclerView;

public class MyOrderListFragment_ViewBinding implements Unbinder {
  private MyOrderListFragment target;

  /**
   * These are kept only so unbind can detach the listeners it attached; the fragment holds no
   * field for the pay button.
   */
  private View selectAllView;
  private View payButtonView;

  @UiThread
  public MyOrderListFragment_ViewBinding(final MyOrderListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has another type, and the quoted text
    // names the field in the message.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.mergePayLly = Utils.findRequiredViewAsType(source, R.id.merge_pay_lly, "field 'mergePayLly'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cb_select_all' and method 'onAllSelectCbClick'");
    target.cb_select_all = Utils.castView(view, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);
    selectAllView = view;
    // A debouncing listener ignores clicks that arrive before the current one has been handled, so
    // a quick double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllSelectCbClick();
      }
    });
    target.tv_total_sum_all = Utils.findRequiredViewAsType(source, R.id.tv_total_sum_all, "field 'tv_total_sum_all'", CustomTextView.class);

    view = Utils.findRequiredView(source, R.id.merge_pay_btn, "method 'onViewClicked'");
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListFragment target = this.target;
    // A null target marks a released binding, so a second unbind fails instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.recyclerView = null;
    target.mergePayLly = null;
    target.cb_select_all = null;
    target.tv_total_sum_all = null;

    selectAllView.setOnClickListener(null);
    selectAllView = null;

    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
