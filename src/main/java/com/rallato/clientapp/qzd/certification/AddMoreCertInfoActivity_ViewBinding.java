/*
 * Connects the views of the certification form to the fields of an AddMoreCertInfoActivity and
 * later releases them. The constructor looks up each view by id inside source, checks its class
 * and stores it on the activity. The three location rows and the submit button also get a
 * debouncing click listener that forwards to the activity's onViewClicked. Those four views are
 * kept here as well, so unbind can detach their listeners. unbind nulls every activity field and
 * held view, and works only once per binding.
 */
package com.rallato.clientapp.qzd.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.widget.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Must be built on the UI thread with a source view that contains every id looked up below;
 * otherwise construction throws partway, leaving the earlier fields already set.
 */
public class AddMoreCertInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled; unbind sets this to null, which is how a second unbind call is
   * recognised.
   */
  private AddMoreCertInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the enterprise location row; the next
   * three fields do the same for their views.
   */
  private View enterpriseLocationView;

  private View unitsLocationView;

  private View otherOrgLocationView;

  private View submitBtnView;

  @UiThread
  public AddMoreCertInfoActivity_ViewBinding(AddMoreCertInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not an
    // instance of the given class; the quoted text names the field in that error message.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
    target.mStep2 = Utils.findRequiredViewAsType(source, R.id.step_2, "field 'mStep2'", TextView.class);
    // These fields are plain View, so the lookup needs no class check.
    target.mViewLeft2 = Utils.findRequiredView(source, R.id.view_left_2, "field 'mViewLeft2'");
    target.mViewRight2 = Utils.findRequiredView(source, R.id.view_right_2, "field 'mViewRight2'");
    target.mTvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step_2, "field 'mTvStep2'", TextView.class);
    target.mStep3 = Utils.findRequiredViewAsType(source, R.id.step_3, "field 'mStep3'", TextView.class);
    target.mViewLeft3 = Utils.findRequiredView(source, R.id.view_left_3, "field 'mViewLeft3'");
    target.mViewRight3 = Utils.findRequiredView(source, R.id.view_right_3, "field 'mViewRight3'");
    target.mTvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step_3, "field 'mTvStep3'", TextView.class);
    target.mEditEnterpriseName = Utils.findRequiredViewAsType(source, R.id.edit_enterprise_name, "field 'mEditEnterpriseName'", ClearEditText.class);
    target.mEnterpriseNum = Utils.findRequiredViewAsType(source, R.id.enterprise_num, "field 'mEnterpriseNum'", TextView.class);
    target.mEditEnterpriseNum = Utils.findRequiredViewAsType(source, R.id.edit_enterprise_num, "field 'mEditEnterpriseNum'", ClearEditText.class);
    target.mLocationContent = Utils.findRequiredViewAsType(source, R.id.location_content, "field 'mLocationContent'", DrawableTextView.class);
    View view;
    // Looked up and cast in two steps so the same view object can be stored on the activity, kept
    // here and given a listener; the description names the method too, so a missing-view error
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.enterprise_location, "field 'mEnterpriseLocation' and method 'onViewClicked'");
    target.mEnterpriseLocation = Utils.castView(view, R.id.enterprise_location, "field 'mEnterpriseLocation'", LinearLayout.class);
    enterpriseLocationView = view;
    // After a click, ButterKnife's debouncing listener ignores further clicks on all such
    // listeners until a re-enable posted to the main thread has run, so a rapid double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, so the activity must tell the views apart by
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.mEditEnterpriseAddress = Utils.findRequiredViewAsType(source, R.id.edit_enterprise_address, "field 'mEditEnterpriseAddress'", ClearEditText.class);
    target.mEditEnterpriseLegal = Utils.findRequiredViewAsType(source, R.id.edit_enterprise_legal, "field 'mEditEnterpriseLegal'", ClearEditText.class);
    target.mEnterprise = Utils.findRequiredViewAsType(source, R.id.enterprise, "field 'mEnterprise'", LinearLayout.class);
    target.mEditUnitsName = Utils.findRequiredViewAsType(source, R.id.edit_units_name, "field 'mEditUnitsName'", ClearEditText.class);
    target.mUnitsNum = Utils.findRequiredViewAsType(source, R.id.units_num, "field 'mUnitsNum'", TextView.class);
    target.mEditUnitsNum = Utils.findRequiredViewAsType(source, R.id.edit_units_num, "field 'mEditUnitsNum'", ClearEditText.class);
    target.mUnitsContent = Utils.findRequiredViewAsType(source, R.id.units_content, "field 'mUnitsContent'", DrawableTextView.class);
    // Same pattern for the units location row; unitsLocationView lets unbind detach this listener.
    view = Utils.findRequiredView(source, R.id.units_location, "field 'mUnitsLocation' and method 'onViewClicked'");
    target.mUnitsLocation = Utils.castView(view, R.id.units_location, "field 'mUnitsLocation'", LinearLayout.class);
    unitsLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditUnitsAddress = Utils.findRequiredViewAsType(source, R.id.edit_units_address, "field 'mEditUnitsAddress'", ClearEditText.class);
    target.mAdminUnits = Utils.findRequiredViewAsType(source, R.id.admin_units, "field 'mAdminUnits'", LinearLayout.class);
    target.mEditOtherOrgName = Utils.findRequiredViewAsType(source, R.id.edit_otherOrg_name, "field 'mEditOtherOrgName'", ClearEditText.class);
    target.mOtherOrgNum = Utils.findRequiredViewAsType(source, R.id.otherOrg_num, "field 'mOtherOrgNum'", TextView.class);
    target.mEditOtherOrgNum = Utils.findRequiredViewAsType(source, R.id.edit_otherOrg_num, "field 'mEditOtherOrgNum'", ClearEditText.class);
    target.mOtherOrgContent = Utils.findRequiredViewAsType(source, R.id.otherOrg_content, "field 'mOtherOrgContent'", DrawableTextView.class);
    // Same pattern for the other-organisation location row.
    view = Utils.findRequiredView(source, R.id.otherOrg_location, "field 'mOtherOrgLocation' and method 'onViewClicked'");
    target.mOtherOrgLocation = Utils.castView(view, R.id.otherOrg_location, "field 'mOtherOrgLocation'", LinearLayout.class);
    otherOrgLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditOtherOrgAddress = Utils.findRequiredViewAsType(source, R.id.edit_otherOrg_address, "field 'mEditOtherOrgAddress'", ClearEditText.class);
    target.mOtherOrg = Utils.findRequiredViewAsType(source, R.id.otherOrg, "field 'mOtherOrg'", LinearLayout.class);
    // The submit button is cast to TextView, so the layout may use any TextView subclass for it.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onViewClicked'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvInput = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'mTvInput'", TextView.class);
    // The refresh layout and the company search result views are bound without listeners.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.companyInfoLayout = Utils.findRequiredViewAsType(source, R.id.company_info_layout, "field 'companyInfoLayout'", LinearLayout.class);
    target.companySearchStateTv = Utils.findRequiredViewAsType(source, R.id.company_search_state_tv, "field 'companySearchStateTv'", TextView.class);
    target.companyResultRv = Utils.findRequiredViewAsType(source, R.id.bi_company_result_rv, "field 'companyResultRv'", RecyclerView.class);
    target.mSearchEmptyfl = Utils.findRequiredViewAsType(source, R.id.fl_no_data_search_content, "field 'mSearchEmptyfl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local and the field is cleared before any other work, so a repeated
    // call hits the check and throws IllegalStateException instead of clearing again.
    AddMoreCertInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the views; any later access to these
    // fields sees null.
    target.mTopTitle = null;
    target.mStep2 = null;
    target.mViewLeft2 = null;
    target.mViewRight2 = null;
    target.mTvStep2 = null;
    target.mStep3 = null;
    target.mViewLeft3 = null;
    target.mViewRight3 = null;
    target.mTvStep3 = null;
    target.mEditEnterpriseName = null;
    target.mEnterpriseNum = null;
    target.mEditEnterpriseNum = null;
    target.mLocationContent = null;
    target.mEnterpriseLocation = null;
    target.mEditEnterpriseAddress = null;
    target.mEditEnterpriseLegal = null;
    target.mEnterprise = null;
    target.mEditUnitsName = null;
    target.mUnitsNum = null;
    target.mEditUnitsNum = null;
    target.mUnitsContent = null;
    target.mUnitsLocation = null;
    target.mEditUnitsAddress = null;
    target.mAdminUnits = null;
    target.mEditOtherOrgName = null;
    target.mOtherOrgNum = null;
    target.mEditOtherOrgNum = null;
    target.mOtherOrgContent = null;
    target.mOtherOrgLocation = null;
    target.mEditOtherOrgAddress = null;
    target.mOtherOrg = null;
    target.mSubmitBtn = null;
    target.mTvInput = null;
    target.mSmartRefreshLayout = null;
    target.companyInfoLayout = null;
    target.companySearchStateTv = null;
    target.companyResultRv = null;
    target.mSearchEmptyfl = null;

    // These held views are never null here: the constructor either set all four or threw, and
    // unbind cannot get past the check twice.
    enterpriseLocationView.setOnClickListener(null);
    enterpriseLocationView = null;
    unitsLocationView.setOnClickListener(null);
    unitsLocationView = null;
    otherOrgLocationView.setOnClickListener(null);
    otherOrgLocationView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
