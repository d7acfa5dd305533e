/*
 * Connects MyOrderListFragment to its layout. The constructor finds each required view by id,
 * stores it in the fragment's fields, and attaches debounced click listeners that call
 * onAllSelectCbClick and onViewClicked. unbind reverses this by clearing the fields and listeners,
 * and may run only once.
 */
package com.rallato.clientapp.market.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.library.xrecyclerview.XRecyclerView;

public class MyOrderListFragment_ViewBinding implements Unbinder {
  private MyOrderListFragment target;

  private View selectAllView;

  private View mergePayBtnView;

  @UiThread
  public MyOrderListFragment_ViewBinding(final MyOrderListFragment target, View source) {
    this.target = target;

    View view;
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.mergePayLly = Utils.findRequiredViewAsType(source, R.id.merge_pay_lly, "field 'mergePayLly'", RelativeLayout.class);
    // The checkbox view is kept in a field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cb_select_all' and method 'onAllSelectCbClick'");
    target.cb_select_all = Utils.castView(view, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllSelectCbClick();
      }
    });
    target.tv_total_sum_all = Utils.findRequiredViewAsType(source, R.id.tv_total_sum_all, "field 'tv_total_sum_all'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.merge_pay_btn, "method 'onViewClicked'");
    mergePayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.recyclerView = null;
    target.mergePayLly = null;
    target.cb_select_all = null;
    target.tv_total_sum_all = null;

    // Listeners are removed so the views no longer call into the fragment.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    mergePayBtnView.setOnClickListener(null);
    mergePayBtnView = null;
  }
}
