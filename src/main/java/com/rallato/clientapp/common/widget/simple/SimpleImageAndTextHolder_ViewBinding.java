/*
 * Binds a title, an image and an optional count text view from the item view into the holder.
 * unbind nulls them after marking the binding cleared.
 */
package com.rallato.clientapp.common.widget.simple;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class SimpleImageAndTextHolder_ViewBinding implements Unbinder {
  private SimpleImageAndTextHolder target;

  @UiThread
  public SimpleImageAndTextHolder_ViewBinding(SimpleImageAndTextHolder target, View source) {
    this.target = target;

    // titleTv and imageIv must both exist with matching types, or construction throws with the
    // field name in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    // need_num_tv is null for layouts that omit it, so code that shows a count must check it
    // first.
    target.need_num_tv = Utils.findOptionalViewAsType(source, R.id.need_num_tv, "field 'need_num_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleImageAndTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.imageIv = null;
    target.need_num_tv = null;
  }
}
