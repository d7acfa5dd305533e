/*
 * Attaches an EmailListBottomSignPopItemHolder's image and title views, found by id in the item's
 * view, and releases them on unbind.
 */
package com.rallato.clientapp.email.list.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.email.R;

public final class EmailListBottomSignPopItemHolder_ViewBinding implements Unbinder {
  private EmailListBottomSignPopItemHolder target;

  @UiThread
  public EmailListBottomSignPopItemHolder_ViewBinding(
      EmailListBottomSignPopItemHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    // The title view goes into the field spelled titletv, so renaming that field means changing
    // this assignment and the one in unbind together.
    target.titletv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titletv'", TextView.class);
  }

  @Override
  public void unbind() {
    EmailListBottomSignPopItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titletv = null;
  }
}
