/*
 * Connects UpdateGroupNotifyActivity's annotated fields to views in an inflated layout and clears
 * them again. The constructor looks up each id in source and stores the typed view in the matching
 * field; unbind sets every one of those fields to null so the activity no longer holds the views.
 */
package com.rallato.clientapp.im.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.vendor.TemplateTitleView;

public class UpdateGroupNotifyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private UpdateGroupNotifyActivity target;

  @UiThread
  public UpdateGroupNotifyActivity_ViewBinding(UpdateGroupNotifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is absent, so the
    // layout must contain all eight ids.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitleView.class);
    target.mOwnerInfoLayout = Utils.findRequiredViewAsType(source, R.id.owner_info_layout, "field 'mOwnerInfoLayout'", LinearLayout.class);
    target.mGroupOwnerHeadImg = Utils.findRequiredViewAsType(source, R.id.member_head, "field 'mGroupOwnerHeadImg'", ImageView.class);
    target.mGroupOwnerTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mGroupOwnerTvHead'", TextView.class);
    target.mGroupOwnerName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'mGroupOwnerName'", TextView.class);
    target.mGroupNoticeUptateTime = Utils.findRequiredViewAsType(source, R.id.notice_update_time, "field 'mGroupNoticeUptateTime'", TextView.class);
    target.mEditGroupNotice = Utils.findRequiredViewAsType(source, R.id.edit_group_notice, "field 'mEditGroupNotice'", EditText.class);
    target.mGroupNoticeBottomBar = Utils.findRequiredViewAsType(source, R.id.update_notice_bottom_bar, "field 'mGroupNoticeBottomBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateGroupNotifyActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mOwnerInfoLayout = null;
    target.mGroupOwnerHeadImg = null;
    target.mGroupOwnerTvHead = null;
    target.mGroupOwnerName = null;
    target.mGroupNoticeUptateTime = null;
    target.mEditGroupNotice = null;
    target.mGroupNoticeBottomBar = null;
  }
}
