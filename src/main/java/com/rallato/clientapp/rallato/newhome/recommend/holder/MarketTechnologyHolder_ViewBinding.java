/*
 * Binds ten views of a technology item layout onto a MarketTechnologyHolder. These are the head,
 * name and field group also bound for MarketConsultHolder, plus a title, mark, description and two
 * images for the item's content. Unbind clears the stored target first and then nulls all ten
 * fields.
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
 * Bind source {@link View} to given {@link MarketTechnologyHolder} target.
 */
public final class MarketTechnologyHolder_ViewBinding implements Unbinder {
  private MarketTechnologyHolder target;

  @UiThread
  public MarketTechnologyHolder_ViewBinding(MarketTechnologyHolder target, View source) {
    this.target = target;

    target.flHead = Utils.findRequiredViewAsType(source, R.id.flHead, "field 'flHead'", FrameLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // Here the field view must be a DrawableTextView. If this layout's tvField changes to another
    // type, this lookup fails when the holder is bound.
    target.tvField = Utils.findRequiredViewAsType(source, R.id.tvField, "field 'tvField'", DrawableTextView.class);
    target.tvTecTitle = Utils.findRequiredViewAsType(source, R.id.tvTecTitle, "field 'tvTecTitle'", TextView.class);
    target.tvTecMark = Utils.findRequiredViewAsType(source, R.id.tvTecMark, "field 'tvTecMark'", TextView.class);
    target.tvTecDescribe = Utils.findRequiredViewAsType(source, R.id.tvTecDescribe, "field 'tvTecDescribe'", TextView.class);
    // The lookups run in order, so the first missing or mistyped view aborts the constructor and
    // leaves the later fields unset.
    target.ivTecImage = Utils.findRequiredViewAsType(source, R.id.ivTecImage, "field 'ivTecImage'", ImageView.class);
    target.ivTecVideo = Utils.findRequiredViewAsType(source, R.id.ivTecVideo, "field 'ivTecVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MarketTechnologyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flHead = null;
    target.ivHead = null;
    target.tvHead = null;
    target.tvName = null;
    target.tvField = null;
    target.tvTecTitle = null;
    target.tvTecMark = null;
    target.tvTecDescribe = null;
    target.ivTecImage = null;
    target.ivTecVideo = null;
  }
}
