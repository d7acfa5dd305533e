/*
 * Connects the views of one conversation list row layout to the fields of a CvsListBaseHolder, and
 * disconnects them again later. The constructor looks up each view by its resource id inside the
 * source view and assigns it, with the field name passed along for error messages. unbind nulls
 * the same twelve fields and drops the holder reference, so a binding can be cleared only once.
 */
package com.rallato.clientapp.im.conversation.holder;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public final class CvsListBaseHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as already cleared.
   */
  private CvsListBaseHolder target;

  @UiThread
  public CvsListBaseHolder_ViewBinding(CvsListBaseHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not the
    // requested class, so the layout must contain every one of these ids.
    target.ivFaceImg = Utils.findRequiredViewAsType(source, R.id.iv_face_img, "field 'ivFaceImg'", ImageView.class);
    target.tv_face = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tv_face'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_unread_num = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tv_unread_num'", TextView.class);
    target.tv_unread_tip = Utils.findRequiredViewAsType(source, R.id.tv_unread_tip, "field 'tv_unread_tip'", TextView.class);
    target.cvs_tip = Utils.findRequiredViewAsType(source, R.id.cvs_tip, "field 'cvs_tip'", TextView.class);
    target.ctl_item = Utils.findRequiredViewAsType(source, R.id.ctl_item, "field 'ctl_item'", ConstraintLayout.class);
    target.msgIsSending = Utils.findRequiredViewAsType(source, R.id.msgIsSending, "field 'msgIsSending'", ImageView.class);
    target.msgIsError = Utils.findRequiredViewAsType(source, R.id.msgIsError, "field 'msgIsError'", ImageView.class);
    target.no_disturb_iv = Utils.findRequiredViewAsType(source, R.id.no_disturb_iv, "field 'no_disturb_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CvsListBaseHolder target = this.target;
    // A second unbind call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer holds the holder even
    // while the fields below are being reset.
    this.target = null;

    // Each field bound in the constructor is nulled here, so the holder no longer keeps the row's
    // views.
    target.ivFaceImg = null;
    target.tv_face = null;
    target.tvName = null;
    target.tvSummary = null;
    target.tvTime = null;
    target.tv_unread_num = null;
    target.tv_unread_tip = null;
    target.cvs_tip = null;
    target.ctl_item = null;
    target.msgIsSending = null;
    target.msgIsError = null;
    target.no_disturb_iv = null;
  }
}
