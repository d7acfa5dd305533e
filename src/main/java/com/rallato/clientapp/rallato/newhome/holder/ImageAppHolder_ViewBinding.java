/*
 * Attaches the ImageView with id ivApp to an ImageAppHolder's ivApp field when constructed, and
 * clears that field again on unbind.
 */
package com.rallato.clientapp.rallato.newhome.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class ImageAppHolder_ViewBinding implements Unbinder {
  private ImageAppHolder target;

  @UiThread
  public ImageAppHolder_ViewBinding(ImageAppHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView, naming the field in the message.
    target.ivApp = Utils.findRequiredViewAsType(source, R.id.ivApp, "field 'ivApp'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageAppHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivApp = null;
  }
}
