/*
 * Binds the ten views of a stripe row to a StripeViewHolder: a header with an avatar image and
 * text, the title, a tip icon, the sub title and second title, a right text button, a right image
 * button and a bottom line. Every lookup is required, so the layout must hold all ten ids. unbind
 * nulls them again.
 */
package com.rallato.clientapp.common.widget.itemview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;
import com.rallato.clientapp.vendor.DrawableTextView;

public final class StripeViewHolder_ViewBinding implements Unbinder {
  private StripeViewHolder target;

  @UiThread
  public StripeViewHolder_ViewBinding(StripeViewHolder target, View source) {
    this.target = target;

    target.headLayout = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'headLayout'", FrameLayout.class);
    // Both an avatar ImageView and an avatar TextView are required here, so a layout must include
    // both the ivAvatar and tvAvatar ids.
    target.ivAvatarView = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatarView'", ImageView.class);
    target.tvAvatarView = Utils.findRequiredViewAsType(source, R.id.tvAvatar, "field 'tvAvatarView'", TextView.class);
    target.stripeTitleTv = Utils.findRequiredViewAsType(source, R.id.stripe_title_tv, "field 'stripeTitleTv'", TextView.class);
    target.stripeTipIv = Utils.findRequiredViewAsType(source, R.id.stripe_tip_iv, "field 'stripeTipIv'", ImageView.class);
    target.stripeSubTitleTv = Utils.findRequiredViewAsType(source, R.id.stripe_sub_title_tv, "field 'stripeSubTitleTv'", TextView.class);
    target.stripeSecondTitleTv = Utils.findRequiredViewAsType(source, R.id.stripe_second_title_tv, "field 'stripeSecondTitleTv'", TextView.class);
    // rightTvBtn is cast to DrawableTextView, so a plain TextView with this id fails the lookup.
    target.rightTvBtn = Utils.findRequiredViewAsType(source, R.id.right_tv_btn, "field 'rightTvBtn'", DrawableTextView.class);
    target.rightIvBtn = Utils.findRequiredViewAsType(source, R.id.right_iv_btn, "field 'rightIvBtn'", ImageView.class);
    // bottomLineView is required but not cast, so any View type at bottom_line is accepted. The
    // common item binding, by contrast, treats bottom_line as optional.
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLineView'");
  }

  @Override
  public void unbind() {
    StripeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headLayout = null;
    target.ivAvatarView = null;
    target.tvAvatarView = null;
    target.stripeTitleTv = null;
    target.stripeTipIv = null;
    target.stripeSubTitleTv = null;
    target.stripeSecondTitleTv = null;
    target.rightTvBtn = null;
    target.rightIvBtn = null;
    target.bottomLineView = null;
  }
}
