/*
 * Connects an EmailAccountHolder to its views: the constructor looks up each view by ID in the
 * source view and stores it in the holder's field, and unbind clears those fields again. Only
 * tvName is a required lookup and throws when absent; the other five views are optional and stay
 * null when the layout lacks them, so the holder has to null-check them.
 */
package com.rallato.clientapp.email.common.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.email.R;

public final class EmailAccountHolder_ViewBinding implements Unbinder {
  private EmailAccountHolder target;

  @UiThread
  public EmailAccountHolder_ViewBinding(EmailAccountHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHead = Utils.findOptionalViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.ivHead = Utils.findOptionalViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivSelect = Utils.findOptionalViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.ivSet = Utils.findOptionalViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    target.tvType = Utils.findOptionalViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    EmailAccountHolder target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvHead = null;
    target.ivHead = null;
    target.ivSelect = null;
    target.ivSet = null;
    target.tvType = null;
  }
}
