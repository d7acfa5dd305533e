/*
 * ButterKnife binding for TransferGroupActivity. The constructor looks up the title bar, member
 * list, side index bar, its hint text and the search field in source and stores each in the
 * activity's matching field. unbind nulls all five so the activity no longer holds views after
 * onDestroy calls it. Any later use of these fields on the activity would then find null.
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

public class TransferGroupActivity_ViewBinding implements Unbinder {
  private TransferGroupActivity target;

  @UiThread
  public TransferGroupActivity_ViewBinding(TransferGroupActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view has a different type, so a layout change surfaces here.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitleView.class);
    target.mGroupMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_member_recycler_view, "field 'mGroupMemberRecyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchView'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferGroupActivity target = this.target;
    // A second unbind throws instead of doing nothing. target is cleared before the fields so this
    // binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mGroupMemberRecyclerView = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.searchView = null;
  }
}
