/*
 * Finds the child views of a chat message row by resource id and writes them into the fields of
 * the given CvsMsgBaseHolder, and unbind later nulls those fields again. unbind works once per
 * binding. The class is not final and unbind carries @CallSuper, so a subclass binding may add its
 * own views but must call this unbind to clear the shared ones.
 */
package com.rallato.clientapp.im.chat.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public class CvsMsgBaseHolder_ViewBinding implements Unbinder {
  private CvsMsgBaseHolder target;

  @UiThread
  public CvsMsgBaseHolder_ViewBinding(CvsMsgBaseHolder target, View source) {
    this.target = target;

    // Each required lookup throws if source lacks the id or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
    target.tv_face = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tv_face'", TextView.class);
    target.sender = Utils.findRequiredViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msgLayout, "field 'msgLayout'", RelativeLayout.class);
    target.repeal_msg = Utils.findRequiredViewAsType(source, R.id.repeal_msg, "field 'repeal_msg'", RelativeLayout.class);
    target.tip_msg = Utils.findRequiredViewAsType(source, R.id.tip_msg, "field 'tip_msg'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.msgContainer = Utils.findRequiredViewAsType(source, R.id.msgContainer, "field 'msgContainer'", ConstraintLayout.class);
    // The field name and the id differ here: fileProgress is filled from R.id.progress.
    target.fileProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'fileProgress'", ProgressBar.class);

    // Optional lookups leave the field null when the layout has no such id, so holder code must
    // null-check these six before use.
    target.msgError = Utils.findOptionalViewAsType(source, R.id.msgError, "field 'msgError'", ImageView.class);
    target.msgPause = Utils.findOptionalViewAsType(source, R.id.msgPause, "field 'msgPause'", ImageView.class);
    target.sending = Utils.findOptionalViewAsType(source, R.id.sending, "field 'sending'", ProgressBar.class);
    target.hasRead = Utils.findOptionalViewAsType(source, R.id.hasRead, "field 'hasRead'", TextView.class);
    target.tipEdit = Utils.findOptionalViewAsType(source, R.id.tip_edit, "field 'tipEdit'", TextView.class);
    target.companyName = Utils.findOptionalViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CvsMsgBaseHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_face = null;
    target.tv_face = null;
    target.sender = null;
    target.msgLayout = null;
    target.repeal_msg = null;
    target.tip_msg = null;
    target.time = null;
    target.msgContainer = null;
    target.fileProgress = null;

    target.msgError = null;
    target.msgPause = null;
    target.sending = null;
    target.hasRead = null;
    target.tipEdit = null;
    target.companyName = null;
  }
}
