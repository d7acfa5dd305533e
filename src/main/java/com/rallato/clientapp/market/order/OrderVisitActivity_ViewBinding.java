/*
 * Binds OrderVisitActivity's views for ButterKnife. The constructor looks up each view in source,
 * casts it and assigns it to the activity's field. For the five clickable views it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked. It keeps references to those clickable
 * views so that unbind can detach their listeners and null every field, which is allowed only
 * once.
 */
package com.rallato.clientapp.market.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.widget.ClearEditText;

public class OrderVisitActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null target marks the binding as already released.
   */
  private OrderVisitActivity target;

  /**
   * These view references are kept only so unbind can remove the click listeners.
   */
  private View viewSelectAddressTv;

  private View viewSelectTimeTv;

  private View viewSubmitBtn;

  private View viewLocationBtn;

  private View viewConfirmBtn;

  /**
   * findRequiredView and findRequiredViewAsType throw, using the quoted description, when an id is
   * missing from source or the view has the wrong type. Every bound id must therefore exist in the
   * view tree.
   */
  @UiThread
  public OrderVisitActivity_ViewBinding(final OrderVisitActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.visitTypeTv = Utils.findRequiredViewAsType(source, R.id.visit_type_tv, "field 'visitTypeTv'", TextView.class);
    target.selectBusinessTypeLly = Utils.findRequiredViewAsType(source, R.id.select_business_type_lly, "field 'selectBusinessTypeLly'", LinearLayout.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", ClearEditText.class);
    target.companyNameEt = Utils.findRequiredViewAsType(source, R.id.company_name_et, "field 'companyNameEt'", ClearEditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", ClearEditText.class);
    // A view that is both a field and a click target is found once, cast into the field and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.select_address_tv, "field 'selectAddressTv' and method 'onViewClicked'");
    target.selectAddressTv = Utils.castView(view, R.id.select_address_tv, "field 'selectAddressTv'", DrawableTextView.class);
    viewSelectAddressTv = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs,
    // across all such listeners, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_time_tv, "field 'selectTimeTv' and method 'onViewClicked'");
    target.selectTimeTv = Utils.castView(view, R.id.select_time_tv, "field 'selectTimeTv'", DrawableTextView.class);
    viewSelectTimeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.detailAddressEt = Utils.findRequiredViewAsType(source, R.id.detail_address_et, "field 'detailAddressEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addLly = Utils.findRequiredViewAsType(source, R.id.add_lly, "field 'addLly'", LinearLayout.class);
    target.successHintTv = Utils.findRequiredViewAsType(source, R.id.visit_success_hint_tv, "field 'successHintTv'", TextView.class);
    target.successLly = Utils.findRequiredViewAsType(source, R.id.success_lly, "field 'successLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.location_btn, "field 'locationBtn' and method 'onViewClicked'");
    target.locationBtn = Utils.castView(view, R.id.location_btn, "field 'locationBtn'", ImageView.class);
    viewLocationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // confirm_btn has no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderVisitActivity target = this.target;
    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.recyclerView = null;
    target.visitTypeTv = null;
    target.selectBusinessTypeLly = null;
    target.nameEt = null;
    target.companyNameEt = null;
    target.phoneEt = null;
    target.selectAddressTv = null;
    target.selectTimeTv = null;
    target.detailAddressEt = null;
    target.submitBtn = null;
    target.addLly = null;
    target.successHintTv = null;
    target.successLly = null;
    target.locationBtn = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    viewSelectAddressTv.setOnClickListener(null);
    viewSelectAddressTv = null;
    viewSelectTimeTv.setOnClickListener(null);
    viewSelectTimeTv = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewLocationBtn.setOnClickListener(null);
    viewLocationBtn = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
