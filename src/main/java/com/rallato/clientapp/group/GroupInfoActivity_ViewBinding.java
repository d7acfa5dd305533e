/*
 * Binds nine view fields of GroupInfoActivity from its layout and wires the join button to
 * onViewClicked through a DebouncingOnClickListener. The button view is also kept in
 * joinGroupChat, so unbind can detach its click listener after nulling the target's fields. Unbind
 * works only once; a second call finds target null and throws IllegalStateException.
 */
package com.rallato.clientapp.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.vendor.DrawableTextView;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  /**
   * Held here because the target's own button field is nulled during unbind, before the listener
   * is removed.
   */
  private View joinGroupChat;

  @UiThread
  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mGroupMemberNumber = Utils.findRequiredViewAsType(source, R.id.group_member_number, "field 'mGroupMemberNumber'", DrawableTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_member_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.mGroupHead = Utils.findRequiredViewAsType(source, R.id.group_head, "field 'mGroupHead'", ImageView.class);
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'mTvGroupName'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    // Looked up as a plain View, so the same reference serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.join_group_chat, "field 'mJoinGroupChat' and method 'onViewClicked'");
    target.mJoinGroupChat = Utils.castView(view, R.id.join_group_chat, "field 'mJoinGroupChat'", Button.class);
    joinGroupChat = view;
    // The debouncing listener drops further taps that arrive before it re-enables, so a quick
    // double tap does not send a request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mGroupType = Utils.findRequiredViewAsType(source, R.id.group_type, "field 'mGroupType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once.
    this.target = null;

    target.mGroupMemberNumber = null;
    target.mRecyclerView = null;
    target.tvGroupName = null;
    target.mGroupHead = null;
    target.mTopTitle = null;
    target.mTvGroupName = null;
    target.mTvCompanyName = null;
    target.mJoinGroupChat = null;
    target.mGroupType = null;

    // Removing the listener drops the click callback that holds a reference to the activity.
    joinGroupChat.setOnClickListener(null);
    joinGroupChat = null;
  }
}
