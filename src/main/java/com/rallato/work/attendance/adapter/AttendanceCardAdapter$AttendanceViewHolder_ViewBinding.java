/*
 * Connects an attendance card row holder to the views of its inflated layout and later releases
 * them. The constructor looks up each view by id under the given root and stores it in the
 * matching holder field. unbind drops every such reference and the link to the holder, and it may
 * run only once per binding.
 */
package com.rallato.work.attendance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.RippleView;
import com.rallato.work.R;

public class AttendanceCardAdapter$AttendanceViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private AttendanceCardAdapter.AttendanceViewHolder target;

  @UiThread
  public AttendanceCardAdapter$AttendanceViewHolder_ViewBinding(
      AttendanceCardAdapter.AttendanceViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from source or the view is not of
    // the requested class, and it names the field from the quoted description in its message. A
    // layout change that drops or retypes a view therefore fails here, not later when the field is
    // used.
    target.leftTopView = Utils.findRequiredViewAsType(source, R.id.left_top_view, "field 'leftTopView'", TextView.class);
    // Plain lookup with no type check, because the holder field is declared as View.
    target.leftMidView = Utils.findRequiredView(source, R.id.left_mid_view, "field 'leftMidView'");
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.hitCardTimeTv = Utils.findRequiredViewAsType(source, R.id.hit_card_time_tv, "field 'hitCardTimeTv'", TextView.class);
    target.hitCardTip1Tv = Utils.findRequiredViewAsType(source, R.id.hit_card_tip1_tv, "field 'hitCardTip1Tv'", TextView.class);
    target.hitCardTimeLly = Utils.findRequiredViewAsType(source, R.id.hit_card_time_lly, "field 'hitCardTimeLly'", LinearLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", DrawableTextView.class);
    target.updateCardRecordTv = Utils.findRequiredViewAsType(source, R.id.update_card_record_tv, "field 'updateCardRecordTv'", TextView.class);
    target.applyForCardTv = Utils.findRequiredViewAsType(source, R.id.apply_for_card_tv, "field 'applyForCardTv'", TextView.class);
    target.hitCardTypeTv = Utils.findRequiredViewAsType(source, R.id.hit_card_type_tv, "field 'hitCardTypeTv'", TextView.class);
    target.currentTimeTv = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'currentTimeTv'", TextView.class);
    target.hitCardLly = Utils.findRequiredViewAsType(source, R.id.hit_card_lly, "field 'hitCardLly'", LinearLayout.class);
    target.punchCardFly = Utils.findRequiredViewAsType(source, R.id.punch_card_fly, "field 'punchCardFly'", FrameLayout.class);
    target.attendanceRangeTv = Utils.findRequiredViewAsType(source, R.id.attendance_range_tv, "field 'attendanceRangeTv'", DrawableTextView.class);
    target.animIv = Utils.findRequiredViewAsType(source, R.id.anim_iv, "field 'animIv'", TextView.class);
    target.rippleView = Utils.findRequiredViewAsType(source, R.id.ripple_view, "field 'rippleView'", RippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local before it is cleared, so the nulling below still has the
    // holder.
    AttendanceCardAdapter.AttendanceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a repeated call hits the exception above.
    this.target = null;

    // Nulling each field means the holder no longer references the views of a layout that is going
    // away.
    target.leftTopView = null;
    target.leftMidView = null;
    target.timeTv = null;
    target.hitCardTimeTv = null;
    target.hitCardTip1Tv = null;
    target.hitCardTimeLly = null;
    target.addressTv = null;
    target.updateCardRecordTv = null;
    target.applyForCardTv = null;
    target.hitCardTypeTv = null;
    target.currentTimeTv = null;
    target.hitCardLly = null;
    target.punchCardFly = null;
    target.attendanceRangeTv = null;
    target.animIv = null;
    target.rippleView = null;
  }
}
