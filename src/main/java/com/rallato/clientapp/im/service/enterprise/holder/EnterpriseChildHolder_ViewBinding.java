/*
 * Fills the view fields of an EnterpriseChildHolder from a row view and clears them again. The
 * constructor looks up each required child by its resource id through ButterKnife's Utils, which
 * fails with the quoted field name when a view is missing or of the wrong type. unbind nulls the
 * same five fields and may run only once per binding.
 */
package com.rallato.clientapp.im.service.enterprise.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public final class EnterpriseChildHolder_ViewBinding implements Unbinder {
  private EnterpriseChildHolder target;

  @UiThread
  public EnterpriseChildHolder_ViewBinding(EnterpriseChildHolder target, View source) {
    this.target = target;

    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
    target.tv_face = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tv_face'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.root_View = Utils.findRequiredViewAsType(source, R.id.root_View, "field 'root_View'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseChildHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_face = null;
    target.tv_face = null;
    target.tv_name = null;
    target.tv_position = null;
    target.root_View = null;
  }
}
