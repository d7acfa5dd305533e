/*
 * Looks up a service-time label and two button layouts under a source view and stores them on a
 * CommonServiceHolder, then drops those references again on unbind. The constructor must run
 * before unbind, on the UI thread, and unbind works only once per binding.
 */
package com.rallato.clientapp.market.order.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class CommonServiceHolder_ViewBinding implements Unbinder {
  private CommonServiceHolder target;

  @UiThread
  public CommonServiceHolder_ViewBinding(CommonServiceHolder target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent under source or belongs to another view class;
    // the quoted field name goes into that error message.
    target.serviceTimeTv = Utils.findRequiredViewAsType(source, R.id.service_time_tv, "field 'serviceTimeTv'", TextView.class);
    target.onLineServiceBtn = Utils.findRequiredViewAsType(source, R.id.on_line_service_btn, "field 'onLineServiceBtn'", LinearLayout.class);
    target.phoneServiceBtn = Utils.findRequiredViewAsType(source, R.id.phone_service_btn, "field 'phoneServiceBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonServiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceTimeTv = null;
    target.onLineServiceBtn = null;
    target.phoneServiceBtn = null;
  }
}
