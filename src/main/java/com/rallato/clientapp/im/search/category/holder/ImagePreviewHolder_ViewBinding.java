/*
 * Finds the single image view of an image preview row in source and assigns it to the holder.
 * Unbind nulls it again and throws on a second call.
 */
package com.rallato.clientapp.im.search.category.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public final class ImagePreviewHolder_ViewBinding implements Unbinder {
  private ImagePreviewHolder target;

  @UiThread
  public ImagePreviewHolder_ViewBinding(ImagePreviewHolder target, View source) {
    this.target = target;

    // Throws if R.id.imageView is missing from source or is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
