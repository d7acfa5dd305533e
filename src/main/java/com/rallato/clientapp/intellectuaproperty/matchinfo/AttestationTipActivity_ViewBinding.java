/*
 * Fills AttestationTipActivity's title bar and empty layout from the views with ids top_title and
 * empty_layout inside the source view, and nulls them on unbind. Each lookup is required, and the
 * quoted field name tags ButterKnife's error for a missing or wrongly typed view. Each binding can
 * be unbound once.
 */
package com.rallato.clientapp.intellectuaproperty.matchinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.widget.EmptyView;

public class AttestationTipActivity_ViewBinding implements Unbinder {
  private AttestationTipActivity target;

  @UiThread
  public AttestationTipActivity_ViewBinding(AttestationTipActivity target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttestationTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first makes a second unbind fail at the check above.
    this.target = null;

    target.topTitle = null;
    target.emptyLayout = null;
  }
}
