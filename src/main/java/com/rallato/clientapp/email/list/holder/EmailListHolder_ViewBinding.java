/*
 * Looks up ten views of an EmailListHolder, from headIv to ivEnclosure, in one source view and
 * stores them in the holder's fields. unbind sets the same ten fields to null and can run once per
 * binding; a second call throws. Every lookup must succeed when the binding is constructed, so a
 * layout lacking any one of these ids fails as soon as the binding is made.
 */
package com.rallato.clientapp.email.list.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.email.R;

public final class EmailListHolder_ViewBinding implements Unbinder {
  private EmailListHolder target;

  @UiThread
  public EmailListHolder_ViewBinding(EmailListHolder target, View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.headTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTv'", TextView.class);
    target.selectCb = Utils.findRequiredViewAsType(source, R.id.select_cb, "field 'selectCb'", CheckBox.class);
    // The field nameTv is filled from the id tv_name, so field and id names differ here.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvHaveHint = Utils.findRequiredViewAsType(source, R.id.tv_have_hint, "field 'tvHaveHint'", TextView.class);
    target.ivRedFlag = Utils.findRequiredViewAsType(source, R.id.iv_red_flag, "field 'ivRedFlag'", ImageView.class);
    target.ivEnclosure = Utils.findRequiredViewAsType(source, R.id.iv_enclosure, "field 'ivEnclosure'", ImageView.class);
  }

  @Override
  public void unbind() {
    EmailListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.headTv = null;
    target.selectCb = null;
    target.nameTv = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvHaveHint = null;
    target.ivRedFlag = null;
    target.ivEnclosure = null;
  }
}
