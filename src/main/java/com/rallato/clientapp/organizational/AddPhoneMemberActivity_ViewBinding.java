/*
 * Connects AddPhoneMemberActivity's view fields to the views in its layout and routes clicks on
 * the department, security level and save-and-continue views to onViewClicked. The constructor
 * looks up each view by id and fails if a required view is missing or of the wrong type. It also
 * keeps the three clickable views so that unbind can detach their listeners. unbind may run only
 * once; it nulls every field and listener and throws if called again.
 */
package com.rallato.clientapp.organizational;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.widget.ClearEditText;

public class AddPhoneMemberActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AddPhoneMemberActivity target;

  /**
   * Kept apart from the target's field so that unbind can still remove the listener after the
   * field is nulled.
   */
  private View viewSecurityLevelTv;

  private View viewSaveAndContinueBtn;

  private View viewDepartmentTv;

  @UiThread
  public AddPhoneMemberActivity_ViewBinding(final AddPhoneMemberActivity target, View source) {
    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", ClearEditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", ClearEditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", ClearEditText.class);
    target.positionEt = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'positionEt'", ClearEditText.class);
    target.jobNumEt = Utils.findRequiredViewAsType(source, R.id.job_num_et, "field 'jobNumEt'", ClearEditText.class);
    // One lookup serves both the field and the click binding, so the view is found untyped and
    // then cast.
    view = Utils.findRequiredView(source, R.id.department_tv, "field 'departmentTv' and method 'onViewClicked'");
    target.departmentTv = Utils.castView(view, R.id.department_tv, "field 'departmentTv'", DrawableTextView.class);
    viewDepartmentTv = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not open the picker twice or save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_level_tv, "field 'securityLevelTv' and method 'onViewClicked'");
    target.securityLevelTv = Utils.castView(view, R.id.security_level_tv, "field 'securityLevelTv'", DrawableTextView.class);
    viewSecurityLevelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TemplateTitle.class);
    view = Utils.findRequiredView(source, R.id.save_and_continue_btn, "field 'saveAndContinueBtn' and method 'onViewClicked'");
    target.saveAndContinueBtn = Utils.castView(view, R.id.save_and_continue_btn, "field 'saveAndContinueBtn'", TextView.class);
    viewSaveAndContinueBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhoneMemberActivity target = this.target;
    // A second call fails immediately instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.phoneEt = null;
    target.emailEt = null;
    target.positionEt = null;
    target.jobNumEt = null;
    target.departmentTv = null;
    target.securityLevelTv = null;
    target.recyclerView = null;
    target.titleTv = null;
    target.saveAndContinueBtn = null;

    // Listeners are removed through the views kept at bind time, so these views no longer call
    // back into the released activity.
    viewDepartmentTv.setOnClickListener(null);
    viewDepartmentTv = null;
    viewSecurityLevelTv.setOnClickListener(null);
    viewSecurityLevelTv = null;
    viewSaveAndContinueBtn.setOnClickListener(null);
    viewSaveAndContinueBtn = null;
  }
}
