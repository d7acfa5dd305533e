/*
 * Looks up the face image, face text, name, position text and root layout of an ExpertsHolder in a
 * row view and stores them on the holder, and unbind sets them back to null. ButterKnife's
 * required lookup fails, naming the field, when an id is missing or has the wrong view type.
 */
package com.rallato.clientapp.im.service.experts.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public final class ExpertsHolder_ViewBinding implements Unbinder {
  private ExpertsHolder target;

  @UiThread
  public ExpertsHolder_ViewBinding(ExpertsHolder target, View source) {
    this.target = target;

    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
    target.tv_face = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tv_face'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.root_View = Utils.findRequiredViewAsType(source, R.id.root_View, "field 'root_View'", RelativeLayout.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpertsHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_face = null;
    target.tv_face = null;
    target.tv_name = null;
    target.root_View = null;
    target.tv_position = null;
  }
}
