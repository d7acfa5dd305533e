/*
 * Fills the attendance title holder's six view fields from its layout at construction and nulls
 * them all on unbind, in ButterKnife's binding pattern.
 */
package com.rallato.work.attendance.count.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.work.R;

/**
 * 打卡头布局持有者的视图绑定
 */
public final class AttendanceCountTitleViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and null after unbind.
   */
  private AttendanceCountTitleViewHolder target;

  @UiThread
  public AttendanceCountTitleViewHolder_ViewBinding(
      AttendanceCountTitleViewHolder target, View source) {
    this.target = target;

    // Every lookup here is required. A layout that lacks any of these ids, or holds a different
    // view type under one, throws while the holder is built.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.headTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.attendance_group_tv = Utils.findRequiredViewAsType(source, R.id.attendance_group_tv, "field 'attendance_group_tv'", TextView.class);
    target.attendance_count_tv = Utils.findRequiredViewAsType(source, R.id.attendance_count_tv, "field 'attendance_count_tv'", TextView.class);
    target.mid_iv = Utils.findRequiredViewAsType(source, R.id.mid_iv, "field 'mid_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttendanceCountTitleViewHolder target = this.target;
    // Unbind works once per binding: target is nulled next, so a repeat call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.headTv = null;
    target.nameTv = null;
    target.attendance_group_tv = null;
    target.attendance_count_tv = null;
    target.mid_iv = null;
  }
}
