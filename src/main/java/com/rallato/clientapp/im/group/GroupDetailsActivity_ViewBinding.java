/*
 * Wires GroupDetailsActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's field after a type check, and for clickable views installs a
 * DebouncingOnClickListener that forwards to the activity's click(View). unbind reverses this in
 * one pass, nulling every field on the activity and then clearing each kept click listener and
 * dropping the view reference. Construction needs the activity's content already in place, and a
 * binding can be unbound only once. All fourteen listeners call the same method, and the view that
 * method receives is the only way it can tell the sources apart.
 */
package com.rallato.clientapp.im.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

/**
 * GroupDetailsActivity's ButterKnife binding, written by hand in the generated form (its @BindView fields and
 * its @OnClick targets, which all go to click(View)); the first commit has none.
 */
public class GroupDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private GroupDetailsActivity target;

  /**
   * Clickable views are kept here as well as in the activity, so unbind can still clear their
   * listeners after the activity's fields are nulled; lookGroupMember has no activity field, so
   * this is its only reference.
   */
  private View lookGroupMemberView;
  private View deleteGroupChatView;
  private View exitGroupChatView;
  private View transferGroupChatView;
  private View extGroupIntroMoreBtnView;
  private View clearChatRecordView;
  private View chatRecordInfoView;
  private View fileInfoView;
  private View imageInfoView;
  private View videoInfoView;
  private View rlGroupQrView;
  private View rlGroupNoticeView;
  private View switchBtnMessageView;
  private View switchBtnStickView;

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // Binds against the window's decor view, so each id is searched in the whole window and the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailsActivity_ViewBinding(final GroupDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under the source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.clear_chat_record, "field 'clearChatRecord' and method 'click'");
    // castView checks that the view is a RelativeLayout and throws, naming the field, if it is
    // not.
    target.clearChatRecord = Utils.castView(view, R.id.clear_chat_record, "field 'clearChatRecord'", RelativeLayout.class);
    clearChatRecordView = view;
    // DebouncingOnClickListener instances share one enabled flag that turns off on a click and
    // back on in a runnable posted to the view, so a quick second tap on any bound view before
    // that runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, the same object as clearChatRecord.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_group_chat, "field 'mTransferGroupChat' and method 'click'");
    target.mTransferGroupChat = Utils.castView(view, R.id.transfer_group_chat, "field 'mTransferGroupChat'", RelativeLayout.class);
    transferGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_group_chat, "field 'mDeleteGroupChat' and method 'click'");
    target.mDeleteGroupChat = Utils.castView(view, R.id.delete_group_chat, "field 'mDeleteGroupChat'", RelativeLayout.class);
    deleteGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_group_chat, "field 'mExitGroupChat' and method 'click'");
    // The exit entry is a TextView, unlike the RelativeLayout rows above, so its cast type
    // differs.
    target.mExitGroupChat = Utils.castView(view, R.id.exit_group_chat, "field 'mExitGroupChat'", TextView.class);
    exitGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ext_group_intro_more_btn, "field 'mExtGroupIntroBtn' and method 'click'");
    // DrawableTextView is a project view class; castView still checks it at bind time.
    target.mExtGroupIntroBtn = Utils.castView(view, R.id.ext_group_intro_more_btn, "field 'mExtGroupIntroBtn'", DrawableTextView.class);
    extGroupIntroMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These views get fields but no listener, so findRequiredViewAsType does lookup and cast in
    // one call and nothing is kept for unbind.
    target.mExtGroupIntroLayout = Utils.findRequiredViewAsType(source, R.id.ext_group_intro_layout, "field 'mExtGroupIntroLayout'", LinearLayout.class);
    target.mEgName = Utils.findRequiredViewAsType(source, R.id.eg_name, "field 'mEgName'", LinearLayout.class);
    target.mEditGroupName = Utils.findRequiredViewAsType(source, R.id.edit_group_name, "field 'mEditGroupName'", DrawableTextView.class);
    target.mEditGroupNotice = Utils.findRequiredViewAsType(source, R.id.edit_group_notice, "field 'mEditGroupNotice'", DrawableTextView.class);
    target.mEditGroupNoticeDefult = Utils.findRequiredViewAsType(source, R.id.edit_group_notice_defult, "field 'mEditGroupNoticeDefult'", DrawableTextView.class);
    target.mEditGroupNoticeDefultLayout = Utils.findRequiredViewAsType(source, R.id.edit_group_notice_defult_layout, "field 'mEditGroupNoticeDefultLayout'", LinearLayout.class);
    target.mEditGroupNoticeDefultArrow = Utils.findRequiredViewAsType(source, R.id.edit_group_notice_defult_arrow, "field 'mEditGroupNoticeDefultArrow'", DrawableTextView.class);
    target.mEditGroupNoticeLayout = Utils.findRequiredViewAsType(source, R.id.edit_group_notice_layout, "field 'mEditGroupNoticeLayout'", LinearLayout.class);
    // The field mRecyclerView is bound from delete_group_member_recycle_list; field and id names
    // differ, so search by id when renaming either.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.delete_group_member_recycle_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'mTopTitle'", TemplateTitleView.class);
    // The two switches route their taps to click too, rather than to a checked-change listener.
    view = Utils.findRequiredView(source, R.id.switch_btn_message, "field 'mSwitchBtnMessage' and method 'click'");
    target.mSwitchBtnMessage = Utils.castView(view, R.id.switch_btn_message, "field 'mSwitchBtnMessage'", SwitchButton.class);
    switchBtnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The stick switch uses the same SwitchButton cast and click routing as the message switch.
    view = Utils.findRequiredView(source, R.id.switch_btn_stick, "field 'mSwitchBtnStick' and method 'click'");
    target.mSwitchBtnStick = Utils.castView(view, R.id.switch_btn_stick, "field 'mSwitchBtnStick'", SwitchButton.class);
    switchBtnStickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.canUpdateGroupName = Utils.findRequiredViewAsType(source, R.id.can_update_group_name, "field 'canUpdateGroupName'", DrawableTextView.class);
    // The QR and notice rows each have a divider view bound right after them, without a listener.
    view = Utils.findRequiredView(source, R.id.rl_group_qr, "field 'mRlGroupQr' and method 'click'");
    target.mRlGroupQr = Utils.castView(view, R.id.rl_group_qr, "field 'mRlGroupQr'", RelativeLayout.class);
    rlGroupQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Divider lines are plain Views, so any view type passes this cast.
    target.mRlGroupQrDivline = Utils.findRequiredViewAsType(source, R.id.rl_group_qr_divline, "field 'mRlGroupQrDivline'", View.class);
    view = Utils.findRequiredView(source, R.id.rl_group_notice, "field 'mRlGroupNotice' and method 'click'");
    target.mRlGroupNotice = Utils.castView(view, R.id.rl_group_notice, "field 'mRlGroupNotice'", RelativeLayout.class);
    rlGroupNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRlGroupNoticeDivLine = Utils.findRequiredViewAsType(source, R.id.rl_group_notice_divline, "field 'mRlGroupNoticeDivLine'", View.class);
    target.mMsgKeepQuiet = Utils.findRequiredViewAsType(source, R.id.msg_keep_quiet, "field 'mMsgKeepQuiet'", ConstraintLayout.class);
    target.mMsgStick = Utils.findRequiredViewAsType(source, R.id.msg_stick, "field 'mMsgStick'", ConstraintLayout.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    // chatRecordInfo, fileInfo, imageInfo and videoInfo are TextViews that each get a field and
    // route their taps to click.
    view = Utils.findRequiredView(source, R.id.chatRecordInfo, "field 'chatRecordInfo' and method 'click'");
    target.chatRecordInfo = Utils.castView(view, R.id.chatRecordInfo, "field 'chatRecordInfo'", TextView.class);
    chatRecordInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fileInfo, "field 'fileInfo' and method 'click'");
    target.fileInfo = Utils.castView(view, R.id.fileInfo, "field 'fileInfo'", TextView.class);
    fileInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageInfo, "field 'imageInfo' and method 'click'");
    target.imageInfo = Utils.castView(view, R.id.imageInfo, "field 'imageInfo'", TextView.class);
    imageInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoInfo, "field 'videoInfo' and method 'click'");
    target.videoInfo = Utils.castView(view, R.id.videoInfo, "field 'videoInfo'", TextView.class);
    videoInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // look_group_member is bound for its click only: the description names just the method and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.look_group_member, "method 'click'");
    lookGroupMemberView = view;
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
    GroupDetailsActivity target = this.target;
    // A second unbind fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call meets the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, those without listeners included, so the
    // activity's fields no longer hold the views.
    target.clearChatRecord = null;
    target.mTransferGroupChat = null;
    target.mDeleteGroupChat = null;
    target.mExitGroupChat = null;
    target.mExtGroupIntroBtn = null;
    target.mExtGroupIntroLayout = null;
    target.mEgName = null;
    target.mEditGroupName = null;
    target.mEditGroupNotice = null;
    target.mEditGroupNoticeDefult = null;
    target.mEditGroupNoticeDefultLayout = null;
    target.mEditGroupNoticeDefultArrow = null;
    target.mEditGroupNoticeLayout = null;
    target.mRecyclerView = null;
    target.mTopTitle = null;
    target.mSwitchBtnMessage = null;
    target.mSwitchBtnStick = null;
    target.canUpdateGroupName = null;
    target.mRlGroupQr = null;
    target.mRlGroupQrDivline = null;
    target.mRlGroupNotice = null;
    target.mRlGroupNoticeDivLine = null;
    target.mMsgKeepQuiet = null;
    target.mMsgStick = null;
    target.mTvGroupName = null;
    target.chatRecordInfo = null;
    target.fileInfo = null;
    target.imageInfo = null;
    target.videoInfo = null;

    // Each kept view loses its DebouncingOnClickListener, whose click method refers to the
    // activity, before its reference is dropped.
    lookGroupMemberView.setOnClickListener(null);
    lookGroupMemberView = null;
    deleteGroupChatView.setOnClickListener(null);
    deleteGroupChatView = null;
    exitGroupChatView.setOnClickListener(null);
    exitGroupChatView = null;
    transferGroupChatView.setOnClickListener(null);
    transferGroupChatView = null;
    extGroupIntroMoreBtnView.setOnClickListener(null);
    extGroupIntroMoreBtnView = null;
    clearChatRecordView.setOnClickListener(null);
    clearChatRecordView = null;
    chatRecordInfoView.setOnClickListener(null);
    chatRecordInfoView = null;
    fileInfoView.setOnClickListener(null);
    fileInfoView = null;
    imageInfoView.setOnClickListener(null);
    imageInfoView = null;
    videoInfoView.setOnClickListener(null);
    videoInfoView = null;
    rlGroupQrView.setOnClickListener(null);
    rlGroupQrView = null;
    rlGroupNoticeView.setOnClickListener(null);
    rlGroupNoticeView = null;
    switchBtnMessageView.setOnClickListener(null);
    switchBtnMessageView = null;
    // The switch views are the last cleared; after this the binding holds no views and no
    // activity.
    switchBtnStickView.setOnClickListener(null);
    switchBtnStickView = null;
  }
}
