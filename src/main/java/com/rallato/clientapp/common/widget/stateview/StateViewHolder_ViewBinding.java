/*
 * Binds the nine views that a state view holder uses from one inflated layout: a message image and
 * text, a search message, a login button, a no-network tip, root and container layouts, a progress
 * bar and a top banner. Every lookup is required, so the layout must contain all nine ids with the
 * listed types, or construction throws before the holder is usable. unbind clears them in the same
 * order and may run only once.
 */
package com.rallato.clientapp.common.widget.stateview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class StateViewHolder_ViewBinding implements Unbinder {
  private StateViewHolder target;

  @UiThread
  public StateViewHolder_ViewBinding(StateViewHolder target, View source) {
    this.target = target;

    target.tipMessageIv = Utils.findRequiredViewAsType(source, R.id.tip_message_iv, "field 'tipMessageIv'", ImageView.class);
    target.tipMessageTv = Utils.findRequiredViewAsType(source, R.id.tip_message_tv, "field 'tipMessageTv'", TextView.class);
    target.tipMessageTvSearch = Utils.findRequiredViewAsType(source, R.id.tip_message_tv_search, "field 'tipMessageTvSearch'", TextView.class);
    target.registerOrLoginBtn = Utils.findRequiredViewAsType(source, R.id.register_or_login_btn_tv, "field 'registerOrLoginBtn'", TextView.class);
    target.noNetworkTipTv = Utils.findRequiredViewAsType(source, R.id.no_network_tip_tv, "field 'noNetworkTipTv'", TextView.class);
    // Both stateViewRootView and rlContainer must resolve to a RelativeLayout or a subclass of it;
    // otherwise the cast inside ButterKnife fails and it throws.
    target.stateViewRootView = Utils.findRequiredViewAsType(source, R.id.state_view_root_view, "field 'stateViewRootView'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.mTopBannerIv = Utils.findRequiredViewAsType(source, R.id.tip_message_top_banner, "field 'mTopBannerIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    StateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind hits the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.tipMessageIv = null;
    target.tipMessageTv = null;
    target.tipMessageTvSearch = null;
    target.registerOrLoginBtn = null;
    target.noNetworkTipTv = null;
    target.stateViewRootView = null;
    target.progressBar = null;
    target.rlContainer = null;
    target.mTopBannerIv = null;
  }
}
