/*
 * Binds ServiceApplySuccessActivity's title field and attaches debouncing click listeners to its
 * two buttons. Both route to onViewClicked, which tells them apart by view id. The button views
 * are not fields on the activity, so they are held here only so that unbind can remove their
 * listeners.
 */
package com.rallato.clientapp.serviceapply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;

public class ServiceApplySuccessActivity_ViewBinding implements Unbinder {
  private ServiceApplySuccessActivity target;

  private View backFirstBtnView;

  private View checkDetailBtnView;

  @UiThread
  public ServiceApplySuccessActivity_ViewBinding(final ServiceApplySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
    // A button missing from the layout makes binding fail here rather than on the first click.
    view = Utils.findRequiredView(source, R.id.back_first_btn, "method 'onViewClicked'");
    backFirstBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_detail_btn, "method 'onViewClicked'");
    checkDetailBtnView = view;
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
    ServiceApplySuccessActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;

    backFirstBtnView.setOnClickListener(null);
    backFirstBtnView = null;
    checkDetailBtnView.setOnClickListener(null);
    checkDetailBtnView = null;
  }
}
