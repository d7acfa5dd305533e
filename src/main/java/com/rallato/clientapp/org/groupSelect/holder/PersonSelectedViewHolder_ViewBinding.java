/*
 * Wires a PersonSelectedViewHolder to its layout by finding each annotated view by id in the
 * source view and assigning it to the holder's field. unbind clears those fields and the stored
 * target, and a second unbind throws, so each binding can be released exactly once.
 */
package com.rallato.clientapp.org.groupSelect.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;

public class PersonSelectedViewHolder_ViewBinding implements Unbinder {
  private PersonSelectedViewHolder target;

  @UiThread
  public PersonSelectedViewHolder_ViewBinding(PersonSelectedViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has a different type, so a layout change shows up at bind time rather than as a
    // later null or cast error.
    target.mItemCb = Utils.findRequiredViewAsType(source, R.id.item_cb, "field 'mItemCb'", CheckBox.class);
    target.mIvHeadportrait = Utils.findRequiredViewAsType(source, R.id.iv_headportrait, "field 'mIvHeadportrait'", ImageView.class);
    target.itemHeadTv = Utils.findRequiredViewAsType(source, R.id.item_head_tv, "field 'itemHeadTv'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.username, "field 'mName'", TextView.class);
    target.mRolename = Utils.findRequiredViewAsType(source, R.id.rolename, "field 'mRolename'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSelectedViewHolder target = this.target;
    // A null target means unbind already ran; throwing here turns a double release into an
    // immediate error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views.
    target.mItemCb = null;
    target.mIvHeadportrait = null;
    target.itemHeadTv = null;
    target.mName = null;
    target.mRolename = null;
    target.tvNickName = null;
    target.mRootView = null;
  }
}
