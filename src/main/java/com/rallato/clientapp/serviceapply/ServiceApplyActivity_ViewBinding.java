/*
 * Connects ServiceApplyActivity's fields to views in its layout and routes commit-button clicks to
 * onViewClicked; unbind reverses all of it. Each lookup requires the view to exist with the
 * expected type, so a layout lacking one of these ids fails at bind time.
 */
package com.rallato.clientapp.serviceapply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.widget.ClearEditText;

public class ServiceApplyActivity_ViewBinding implements Unbinder {
  private ServiceApplyActivity target;

  private View commitBtnView;

  @UiThread
  public ServiceApplyActivity_ViewBinding(final ServiceApplyActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recycler_view, "field 'typeRecyclerView'", RecyclerView.class);
    target.describeEt = Utils.findRequiredViewAsType(source, R.id.describe_et, "field 'describeEt'", EditText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", ClearEditText.class);
    // The commit button is both a field and a click target, so its view is kept in commitBtnView
    // for unbind to detach the listener. The debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onViewClicked'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", TextView.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceApplyActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.typeRecyclerView = null;
    target.describeEt = null;
    target.countTv = null;
    target.phoneEt = null;
    target.commitBtn = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
