/*
 * Connects the detail screen's view fields to its layout and disconnects them again. The
 * constructor looks up each required view by id in the given root view, checks its type and stores
 * it into the activity's package-visible field. unbind clears the stored target and then sets
 * every one of those fields to null; a second call fails. It is the counterpart of the annotated
 * fields in the activity and runs once per bind.
 */
package com.rallato.work.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.work.R;

public class ScheduleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private ScheduleDetailActivity target;

  @UiThread
  public ScheduleDetailActivity_ViewBinding(ScheduleDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or has another view
    // type, and the quoted field name appears in that error.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitleView.class);
    target.mScheduleContent = Utils.findRequiredViewAsType(source, R.id.scheduleContent, "field 'mScheduleContent'", TextView.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", LinearLayout.class);
    target.rl_mark = Utils.findRequiredViewAsType(source, R.id.rl_mark, "field 'rl_mark'", LinearLayout.class);
    target.showAddressTvView = Utils.findRequiredViewAsType(source, R.id.show_select_address_tv, "field 'showAddressTvView'", DrawableTextView.class);
    target.mBeginTime = Utils.findRequiredViewAsType(source, R.id.start_time_content_tv, "field 'mBeginTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time_content_tv, "field 'mEndTime'", TextView.class);
    target.showNoticeTvView = Utils.findRequiredViewAsType(source, R.id.show_notice_tv, "field 'showNoticeTvView'", DrawableTextView.class);
    target.mRelevantPerson = Utils.findRequiredViewAsType(source, R.id.show_ref_person_tv, "field 'mRelevantPerson'", DrawableTextView.class);
    target.showScheduleProgressTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'showScheduleProgressTv'", TextView.class);
    target.mLabelState = Utils.findRequiredViewAsType(source, R.id.show_level_tv, "field 'mLabelState'", DrawableTextView.class);
    target.showMarkTvView = Utils.findRequiredViewAsType(source, R.id.show_mark_tv, "field 'showMarkTvView'", DrawableTextView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'mBtnDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleDetailActivity target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.mTopTitle = null;
    target.mScheduleContent = null;
    target.rl_address = null;
    target.rl_mark = null;
    target.showAddressTvView = null;
    target.mBeginTime = null;
    target.mEndTime = null;
    target.showNoticeTvView = null;
    target.mRelevantPerson = null;
    target.showScheduleProgressTv = null;
    target.mLabelState = null;
    target.showMarkTvView = null;
    target.mBtnDelete = null;
  }
}
