/*
 * Binds each annotated view of UserChatSettingActivity from a source view and routes nine
 * clickable views to its click method. The constructor looks up each view by ID, assigns the typed
 * field on the target, and keeps its own reference to every clickable view so unbind can detach
 * the listeners. unbind clears both the target's fields and those references, and may run only
 * once. Every listener is a DebouncingOnClickListener, which drops rapid repeated clicks before
 * forwarding the view to target.click.
 */
package com.rallato.clientapp.im.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton;

public class UserChatSettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private UserChatSettingActivity target;

  /**
   * These references exist only so unbind can remove the click listeners.
   */
  private View addNewMemberView;
  private View switchStickView;
  private View switchDisturbView;
  private View clearRecordView;
  private View userInfoView;
  private View chatRecordInfoView;
  private View fileInfoView;
  private View imageInfoView;
  private View videoInfoView;

  /**
   * Must run on the UI thread. findRequiredView throws when an ID is missing from source, and
   * castView throws when a view has the wrong type, so the layout must contain every ID listed
   * here.
   */
  @UiThread
  public UserChatSettingActivity_ViewBinding(UserChatSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitleView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    // The description names both the field and the method, so an error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.add_new_member, "field 'mAddNewMember' and method 'click'");
    target.mAddNewMember = Utils.castView(view, R.id.add_new_member, "field 'mAddNewMember'", ImageView.class);
    addNewMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn_stick, "field 'mSwitchBtnStick' and method 'click'");
    target.mSwitchBtnStick = Utils.castView(view, R.id.switch_btn_stick, "field 'mSwitchBtnStick'", SwitchButton.class);
    switchStickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn_disturb, "field 'mSwitchBtnDisturb' and method 'click'");
    target.mSwitchBtnDisturb = Utils.castView(view, R.id.switch_btn_disturb, "field 'mSwitchBtnDisturb'", SwitchButton.class);
    switchDisturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_chat_record, "field 'mClearChatRecord' and method 'click'");
    target.mClearChatRecord = Utils.castView(view, R.id.clear_chat_record, "field 'mClearChatRecord'", TextView.class);
    clearRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo, "field 'mUserInfo' and method 'click'");
    // mUserInfo is declared as a plain View, so no cast is needed.
    target.mUserInfo = view;
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mMsgStick = Utils.findRequiredViewAsType(source, R.id.msg_stick, "field 'mMsgStick'", LinearLayout.class);
    target.mMsgNoDisturb = Utils.findRequiredViewAsType(source, R.id.msg_no_disturb, "field 'mMsgNoDisturb'", LinearLayout.class);
    // These four views have no field; only their click is bound.
    view = Utils.findRequiredView(source, R.id.chatRecordInfo, "method 'click'");
    chatRecordInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fileInfo, "method 'click'");
    fileInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageInfo, "method 'click'");
    imageInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoInfo, "method 'click'");
    videoInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps target in a local before clearing the field, so the fields below can still be cleared
    // on it.
    UserChatSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mIvHead = null;
    target.mTvHead = null;
    target.mName = null;
    target.mAddNewMember = null;
    target.mSwitchBtnStick = null;
    target.mSwitchBtnDisturb = null;
    target.mClearChatRecord = null;
    target.mUserInfo = null;
    target.mMsgStick = null;
    target.mMsgNoDisturb = null;

    // Removing each listener drops the anonymous classes that hold target, so these views no
    // longer reference the activity.
    addNewMemberView.setOnClickListener(null);
    addNewMemberView = null;
    switchStickView.setOnClickListener(null);
    switchStickView = null;
    switchDisturbView.setOnClickListener(null);
    switchDisturbView = null;
    clearRecordView.setOnClickListener(null);
    clearRecordView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    chatRecordInfoView.setOnClickListener(null);
    chatRecordInfoView = null;
    fileInfoView.setOnClickListener(null);
    fileInfoView = null;
    imageInfoView.setOnClickListener(null);
    imageInfoView = null;
    videoInfoView.setOnClickListener(null);
    videoInfoView = null;
  }
}
