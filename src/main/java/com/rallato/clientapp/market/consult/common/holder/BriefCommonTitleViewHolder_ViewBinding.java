/*
 * Binds five views of a brief title holder (title, update series text, state text, a spacer line
 * and a price text) to the holder's fields and releases them on unbind.
 */
package com.rallato.clientapp.market.consult.common.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class BriefCommonTitleViewHolder_ViewBinding implements Unbinder {
  private BriefCommonTitleViewHolder target;

  /**
   * The lookups run in the constructor on the UI thread. Any id absent from source, or bound to a
   * view of another type, makes ButterKnife throw.
   */
  @UiThread
  public BriefCommonTitleViewHolder_ViewBinding(BriefCommonTitleViewHolder target, View source) {
    this.target = target;

    target.briefTitleTv = Utils.findRequiredViewAsType(source, R.id.brief_title_tv, "field 'briefTitleTv'", TextView.class);
    target.briefUpdateSeriesTv = Utils.findRequiredViewAsType(source, R.id.brief_update_series_tv, "field 'briefUpdateSeriesTv'", TextView.class);
    target.briefStateTv = Utils.findRequiredViewAsType(source, R.id.brief_state_tv, "field 'briefStateTv'", TextView.class);
    // The spacer is bound as a plain View, so only its presence is checked.
    target.briefSpaceLine = Utils.findRequiredView(source, R.id.brief_space_line, "field 'briefSpaceLine'");
    target.marketPriceTv = Utils.findRequiredViewAsType(source, R.id.market_bottom_price_tv, "field 'marketPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BriefCommonTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.briefTitleTv = null;
    target.briefUpdateSeriesTv = null;
    target.briefStateTv = null;
    target.briefSpaceLine = null;
    target.marketPriceTv = null;
  }
}
