/*
 * Connects the views of GroupQrCodeActivity's layout to its fields, including the card container
 * that the save action renders, and releases them. The constructor finds each required id in the
 * source view and assigns the cast view to the matching field, throwing with the field name in the
 * message when an id is missing or has another type. unbind clears all nine fields and the target,
 * and the activity calls it from onDestroy through the Unbinder it keeps.
 */
package com.rallato.clientapp.im.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.vendor.TemplateTitleView;

public class GroupQrCodeActivity_ViewBinding implements Unbinder {
  private GroupQrCodeActivity target;

  @UiThread
  public GroupQrCodeActivity_ViewBinding(GroupQrCodeActivity target, View source) {
    this.target = target;

    target.mGroupMemberTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mGroupMemberTitle'", TemplateTitleView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mIvGroupHead = Utils.findRequiredViewAsType(source, R.id.iv_group_head, "field 'mIvGroupHead'", ImageView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'mTvGroupType'", TextView.class);
    target.mTvEffectiveDay = Utils.findRequiredViewAsType(source, R.id.tv_effective_day, "field 'mTvEffectiveDay'", TextView.class);
    target.mSaveGroupQr = Utils.findRequiredViewAsType(source, R.id.save_group_qr, "field 'mSaveGroupQr'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupQrCodeActivity target = this.target;
    // Calling unbind twice fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means this binding no longer references the activity.
    this.target = null;

    target.mGroupMemberTitle = null;
    target.mIvQrCode = null;
    target.mIvGroupHead = null;
    target.mTvGroupName = null;
    target.mTvCompanyName = null;
    target.mTvGroupType = null;
    target.mTvEffectiveDay = null;
    target.mSaveGroupQr = null;
    target.cardView = null;
  }
}
