/*
 * Binds the one image view of an image holder, found under R.id.market_introduce_image, and
 * releases it on unbind so the holder no longer keeps the view.
 */
package com.rallato.clientapp.market.consult.common.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class ImageViewHolder_ViewBinding implements Unbinder {
  private ImageViewHolder target;

  @UiThread
  public ImageViewHolder_ViewBinding(ImageViewHolder target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.market_introduce_image, "field 'imageIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageViewHolder target = this.target;
    // unbind may run once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
  }
}
