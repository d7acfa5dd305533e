/*
 * Binds an HContainerViewHolder to a layout whose RecyclerView is required while its title and
 * right view may be absent, and clears all three fields in unbind.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class HContainerViewHolder_ViewBinding implements Unbinder {
  private HContainerViewHolder target;

  @UiThread
  public HContainerViewHolder_ViewBinding(HContainerViewHolder target, View source) {
    this.target = target;

    target.container_ll = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'container_ll'", RecyclerView.class);
    // Unlike container_ll, a missing title_tv or right_view leaves the field null instead of
    // throwing, so the holder must cope with null for both. right_view is stored as a plain View
    // with no type check.
    target.title_tv = Utils.findOptionalViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_view = source.findViewById(R.id.right_view);
  }

  @Override
  public void unbind() {
    HContainerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_ll = null;
    target.title_tv = null;
    target.right_view = null;
  }
}
