/*
 * Connects CompanyInfoActivity's annotated fields to views under a given root and routes clicks on
 * the join and apply-again buttons to onViewClicked. The constructor looks up each id and stores
 * the view in the matching field. unbind reverses this by nulling every field, removing both click
 * listeners and dropping the target, so a second unbind fails. The two button views are kept in
 * fields only so that unbind can detach their listeners.
 */
package com.rallato.clientapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.widget.EmptyView;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  private CompanyInfoActivity target;

  private View joinCompanyBtnView;

  private View applyAgainView;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
   * name appears in the error message. No assignment depends on another.
   */
  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target, View source) {
    this.target = target;

    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
    target.mIvCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'mIvCompanyLogo'", ImageView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvInviterName = Utils.findRequiredViewAsType(source, R.id.tv_inviter_name, "field 'mTvInviterName'", TextView.class);
    target.tvJoinState = Utils.findRequiredViewAsType(source, R.id.tv_join_state, "field 'tvJoinState'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mHeadTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'mHeadTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.the_company_name, "field 'mCompanyName'", TextView.class);
    target.mInviter = Utils.findRequiredViewAsType(source, R.id.inviter, "field 'mInviter'", TextView.class);
    target.mInviteTime = Utils.findRequiredViewAsType(source, R.id.invite_time, "field 'mInviteTime'", TextView.class);
    target.mApplyName = Utils.findRequiredViewAsType(source, R.id.applyName, "field 'mApplyName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    View view;
    // The join button is both a field and a click source, so it is looked up once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.join_company_btn, "field 'mJoinCompanyBtn' and method 'onViewClicked'");
    target.mJoinCompanyBtn = Utils.castView(view, R.id.join_company_btn, "field 'mJoinCompanyBtn'", TextView.class);
    joinCompanyBtnView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so rapid taps
    // do not send several join requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWaitView = Utils.findRequiredViewAsType(source, R.id.wait_view, "field 'mWaitView'", CardView.class);
    target.mApplyView = Utils.findRequiredViewAsType(source, R.id.apply_view, "field 'mApplyView'", CardView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.qrcode_empty, "field 'emptyView'", EmptyView.class);
    // apply_again has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.apply_again, "method 'onViewClicked'");
    applyAgainView = view;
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
    CompanyInfoActivity target = this.target;
    // Guards against a second unbind. The target is cleared before anything else, so the guard
    // holds even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mIvCompanyLogo = null;
    target.mTvCompanyName = null;
    target.mTvInviterName = null;
    target.tvJoinState = null;
    target.mTvTip = null;
    target.mHeadTv = null;
    target.mHeadIv = null;
    target.mCompanyName = null;
    target.mInviter = null;
    target.mInviteTime = null;
    target.mApplyName = null;
    target.mPhone = null;
    target.mJoinCompanyBtn = null;
    target.mWaitView = null;
    target.mApplyView = null;
    target.emptyView = null;

    // Removing the listeners stops the retained views from calling back into the activity after
    // unbind.
    joinCompanyBtnView.setOnClickListener(null);
    joinCompanyBtnView = null;
    applyAgainView.setOnClickListener(null);
    applyAgainView = null;
  }
}
