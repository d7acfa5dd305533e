/*
 * Looks up the holder's top image, title and optional subtitle in the item view and stores them in
 * its fields, then releases them on unbind. The constructor runs on the UI thread, and unbind may
 * run only once per binding.
 */
package com.rallato.clientapp.common.widget.recommendview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class RecommendImageTextViewHolder_ViewBinding implements Unbinder {
  private RecommendImageTextViewHolder target;

  @UiThread
  public RecommendImageTextViewHolder_ViewBinding(RecommendImageTextViewHolder target,
      View source) {
    this.target = target;

    // A missing top_image_iv or title_tv, or a view of another type under that id, makes
    // ButterKnife throw during construction.
    target.top_image_iv = Utils.findRequiredViewAsType(source, R.id.top_image_iv, "field 'top_image_iv'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // sub_title_tv stays null when the layout has no such id, so the holder must check it before
    // use.
    target.sub_title_tv = Utils.findOptionalViewAsType(source, R.id.sub_title_tv, "field 'sub_title_tv'",TextView.class);
  }

  @Override
  public void unbind() {
    RecommendImageTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_image_iv = null;
    target.title_tv = null;
    target.sub_title_tv = null;
  }
}
