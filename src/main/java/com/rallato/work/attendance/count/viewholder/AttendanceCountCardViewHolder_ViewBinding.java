/*
 * Finds the card holder's views in its item layout and stores them in the holder's fields, then
 * clears those fields on unbind, following ButterKnife's binding pattern.
 */
package com.rallato.work.attendance.count.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.work.R;

/**
 * 打卡小卡片持有者的视图绑定
 */
public final class AttendanceCountCardViewHolder_ViewBinding implements Unbinder {
  private AttendanceCountCardViewHolder target;

  @UiThread
  public AttendanceCountCardViewHolder_ViewBinding(
      AttendanceCountCardViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if the layout lacks the id or holds another view type under it. The
    // first four views must therefore exist in every layout used with this holder.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", DrawableTextView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    // Optional lookups leave the field null when the id is absent, so holder code must null-check
    // tip_message_tv and bottom_line.
    target.tip_message_tv = Utils.findOptionalViewAsType(source, R.id.tip_message_tv, "field 'tip_message_tv'", TextView.class);
    target.bottom_line = Utils.findOptionalViewAsType(source, R.id.bottom_line, "field 'bottom_line'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AttendanceCountCardViewHolder target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.content_tv = null;
    target.rightLayout = null;
    target.rightIv = null;
    target.tip_message_tv = null;
    target.bottom_line = null;
  }
}
