/*
 * Connects CreateOrEditScheduleActivity's view fields to the views in its layout, and later clears
 * them. The constructor looks up each field's view by id under source and casts it to the field's
 * type. unbind then sets each of those fields back to null. The binding keeps the activity only
 * until unbind, and unbind may run only once.
 */
package com.rallato.work.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton;
import com.rallato.work.R;

public class CreateOrEditScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it; a null target is how a second unbind is detected.
   */
  private CreateOrEditScheduleActivity target;

  @UiThread
  public CreateOrEditScheduleActivity_ViewBinding(CreateOrEditScheduleActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id isn't found
    // under source or the view isn't of the given class, so the layout and these ids must stay in
    // step.
    target.actionBackIv = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_back, "field 'actionBackIv'", ImageView.class);
    target.actionBarTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'actionBarTitleTv'", TextView.class);
    target.actionBarRightTv = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_right, "field 'actionBarRightTv'", TextView.class);
    target.mScheduleContent = Utils.findRequiredViewAsType(source, R.id.scheduleContent, "field 'mScheduleContent'", EditText.class);
    // These fields are typed DrawableTextView, so the views at these ids in the layout must be
    // that class or a subclass of it.
    target.mBeginDay = Utils.findRequiredViewAsType(source, R.id.beginDay, "field 'mBeginDay'", DrawableTextView.class);
    target.mEndDay = Utils.findRequiredViewAsType(source, R.id.endDay, "field 'mEndDay'", DrawableTextView.class);
    target.mLabelEmergency = Utils.findRequiredViewAsType(source, R.id.label_emergency, "field 'mLabelEmergency'", DrawableTextView.class);
    target.mLabelNormal = Utils.findRequiredViewAsType(source, R.id.label_normal, "field 'mLabelNormal'", DrawableTextView.class);
    target.mLabelNotUrgent = Utils.findRequiredViewAsType(source, R.id.label_not_urgent, "field 'mLabelNotUrgent'", DrawableTextView.class);
    target.beginTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.begin_time_title, "field 'beginTimeTitleTv'", TextView.class);
    target.endTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTitleTv'", TextView.class);
    target.showSelectAddressTv = Utils.findRequiredViewAsType(source, R.id.show_select_address_tv, "field 'showSelectAddressTv'", DrawableTextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.mSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'mSwitchBtn'", SwitchButton.class);
    target.relevantersonTv = Utils.findRequiredViewAsType(source, R.id.relevanterson_tv, "field 'relevantersonTv'", DrawableTextView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", DrawableTextView.class);
    // The fields are assigned straight onto target, so they must not be private in the activity.
    target.markInputEd = Utils.findRequiredViewAsType(source, R.id.mark_input_ed, "field 'markInputEd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrEditScheduleActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared; the local copy above is what the
    // following lines use.
    this.target = null;

    // From here on every bound field is null, so the activity must not touch these views after
    // unbind.
    target.actionBackIv = null;
    target.actionBarTitleTv = null;
    target.actionBarRightTv = null;
    target.mScheduleContent = null;
    target.mBeginDay = null;
    target.mEndDay = null;
    target.mLabelEmergency = null;
    target.mLabelNormal = null;
    target.mLabelNotUrgent = null;
    target.beginTimeTitleTv = null;
    target.endTimeTitleTv = null;
    target.showSelectAddressTv = null;
    target.rootView = null;
    target.mSwitchBtn = null;
    target.relevantersonTv = null;
    target.noticeTv = null;
    target.markInputEd = null;
  }
}
