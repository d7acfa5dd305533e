/*
 * Binds the six views of an EnterpriseGroupHolder from a row view into the holder's fields,
 * including the expand icon, child container and expand area, and releases them on unbind. Each
 * lookup goes through ButterKnife's Utils.findRequiredViewAsType, which fails with the quoted
 * field name if the id is absent or the view has another type, so the layout must contain every
 * id.
 */
package com.rallato.clientapp.im.service.enterprise.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public final class EnterpriseGroupHolder_ViewBinding implements Unbinder {
  private EnterpriseGroupHolder target;

  @UiThread
  public EnterpriseGroupHolder_ViewBinding(EnterpriseGroupHolder target, View source) {
    this.target = target;

    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
    target.iv_expand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'iv_expand'", ImageView.class);
    target.tv_face = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tv_face'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_child = Utils.findRequiredViewAsType(source, R.id.ll_child, "field 'll_child'", LinearLayout.class);
    target.expand_layout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'expand_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw rather than null the fields twice.
    this.target = null;

    target.iv_face = null;
    target.iv_expand = null;
    target.tv_face = null;
    target.tv_name = null;
    target.ll_child = null;
    target.expand_layout = null;
  }
}
