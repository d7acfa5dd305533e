/*
 * Binds GroupDeleteMemberActivity's view fields for ButterKnife. The constructor looks up each
 * required view by id in source and assigns it to the activity, failing with a message that names
 * the field when the view is missing or has the wrong type. unbind clears those fields and may be
 * called only once.
 */
package com.rallato.clientapp.im.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.library.views.EmptyView;

public class GroupDeleteMemberActivity_ViewBinding implements Unbinder {
  private GroupDeleteMemberActivity target;

  @UiThread
  public GroupDeleteMemberActivity_ViewBinding(GroupDeleteMemberActivity target, View source) {
    // The target is kept so that unbind can clear the same activity's fields.
    this.target = target;

    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitleView.class);
    target.mGroupMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_member_recycler_view, "field 'mGroupMemberRecyclerView'", RecyclerView.class);
    target.illSearchContent = Utils.findRequiredView(source, R.id.illSearchContent, "field 'illSearchContent'");
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rvSearchResult, "field 'rvSearchResult'", RecyclerView.class);
    target.evEmptySearch = Utils.findRequiredViewAsType(source, R.id.evEmptySearch, "field 'evEmptySearch'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDeleteMemberActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mGroupMemberRecyclerView = null;
    target.illSearchContent = null;
    target.rvSearchResult = null;
    target.evEmptySearch = null;
  }
}
