/*
 * Binds a container holder's title text view and its LinearLayout to the holder's fields, and
 * clears both on unbind.
 */
package com.rallato.clientapp.market.consult.common.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class ContainerViewHolder_ViewBinding implements Unbinder {
  private ContainerViewHolder target;

  @UiThread
  public ContainerViewHolder_ViewBinding(ContainerViewHolder target, View source) {
    this.target = target;

    target.containerTitleTv = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'containerTitleTv'", TextView.class);
    // The layout is checked as a LinearLayout, so changing its type in the layout file to another
    // ViewGroup makes this lookup throw.
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContainerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind throws.
    this.target = null;

    target.containerTitleTv = null;
    target.containerLayout = null;
  }
}
