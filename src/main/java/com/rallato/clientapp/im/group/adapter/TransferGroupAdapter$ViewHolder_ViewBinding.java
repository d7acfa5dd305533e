/*
 * Binds and releases the views of TransferGroupAdapter.ViewHolder. The constructor finds each of
 * the six @BindView fields in the row view by id, requiring each one to exist with the given type,
 * and unbind sets them back to null. ButterKnife.bind reaches this class by name, so its fields
 * and ids have to match the holder's annotations.
 */
package com.rallato.clientapp.im.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public class TransferGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransferGroupAdapter.ViewHolder target;

  @UiThread
  public TransferGroupAdapter$ViewHolder_ViewBinding(TransferGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted description names the field in the error raised when a view is missing or has the
    // wrong type.
    target.groupMemberHeadIv = Utils.findRequiredViewAsType(source, R.id.group_member_head, "field 'groupMemberHeadIv'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.itemLly = Utils.findRequiredViewAsType(source, R.id.item_lly, "field 'itemLly'", RelativeLayout.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvMemberName'", TextView.class);
    target.mTvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'mTvOwner'", TextView.class);
    target.mIvTransfer = Utils.findRequiredViewAsType(source, R.id.iv_transfer, "field 'mIvTransfer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferGroupAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupMemberHeadIv = null;
    target.tvHead = null;
    target.itemLly = null;
    target.mTvMemberName = null;
    target.mTvOwner = null;
    target.mIvTransfer = null;
  }
}
