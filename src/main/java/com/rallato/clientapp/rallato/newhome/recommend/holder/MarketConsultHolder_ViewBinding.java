/*
 * Wires eleven views of one item layout onto a MarketConsultHolder: a head area with image and
 * text, the name, field, mark, working time and description texts, and two DrawableTextView
 * controls. Each lookup demands its view, so the source must already hold the full layout. Unbind
 * nulls all eleven fields and the stored target.
 */
package com.rallato.clientapp.rallato.newhome.recommend.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;
import com.rallato.clientapp.vendor.DrawableTextView;

/**
 * Bind source {@link View} to given {@link MarketConsultHolder} target.
 */
public final class MarketConsultHolder_ViewBinding implements Unbinder {
  private MarketConsultHolder target;

  @UiThread
  public MarketConsultHolder_ViewBinding(MarketConsultHolder target, View source) {
    this.target = target;

    // The flHead, ivHead, tvHead and tvName ids are also bound with the same types in
    // MarketTechnologyHolder_ViewBinding.
    target.flHead = Utils.findRequiredViewAsType(source, R.id.flHead, "field 'flHead'", FrameLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // tvField is taken as a plain TextView here but as a DrawableTextView in
    // MarketTechnologyHolder_ViewBinding, so each layout must declare tvField with the type its
    // own binding expects.
    target.tvField = Utils.findRequiredViewAsType(source, R.id.tvField, "field 'tvField'", TextView.class);
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.ivMark, "field 'ivMark'", ImageView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tvMark, "field 'tvMark'", TextView.class);
    target.tvWorkingTime = Utils.findRequiredViewAsType(source, R.id.tvWorkingTime, "field 'tvWorkingTime'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
    // These two lookups need the vendor DrawableTextView class in the layout; a plain TextView
    // under these ids fails the type check.
    target.dtvLove = Utils.findRequiredViewAsType(source, R.id.dtvLove, "field 'dtvLove'", DrawableTextView.class);
    target.dtvConsulting = Utils.findRequiredViewAsType(source, R.id.dtvConsulting, "field 'dtvConsulting'", DrawableTextView.class);
  }

  @Override
  public void unbind() {
    MarketConsultHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flHead = null;
    target.ivHead = null;
    target.tvHead = null;
    target.tvName = null;
    target.tvField = null;
    target.ivMark = null;
    target.tvMark = null;
    target.tvWorkingTime = null;
    target.tvDescribe = null;
    target.dtvLove = null;
    target.dtvConsulting = null;
  }
}
