/*
 * Connects the views of GroupMembersActivity's layout to its fields and releases them. The
 * constructor looks up each id in the source view and assigns the cast result to the matching
 * field; unbind clears those fields and drops the target. The activity keeps the Unbinder from
 * ButterKnife.bind and calls unbind in onDestroy.
 */
package com.rallato.clientapp.im.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.library.sidebar.IndexBar.widget.IndexBar;
import com.rallato.library.views.EmptyView;

public class GroupMembersActivity_ViewBinding implements Unbinder {
    private GroupMembersActivity target;

    @UiThread
    public GroupMembersActivity_ViewBinding(GroupMembersActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in the message, when the id is missing or the view
        // has another type, so a layout mismatch surfaces as soon as the screen opens.
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitleView.class);
        target.mGroupMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_member_recycler_view, "field 'mGroupMemberRecyclerView'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", ClearEditText.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupMembersActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopTitle = null;
        target.mGroupMemberRecyclerView = null;
        target.mIndexBar = null;
        target.mTvSideBarHint = null;
        target.mSearchEt = null;
        target.emptyView = null;
    }
}
