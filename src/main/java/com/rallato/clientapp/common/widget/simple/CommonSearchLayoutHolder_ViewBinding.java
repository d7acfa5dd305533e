/*
 * Finds the search hint text view in the item view and stores it in tvSearchHint; unbind clears it
 * and the holder reference.
 */
package com.rallato.clientapp.common.widget.simple;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class CommonSearchLayoutHolder_ViewBinding implements Unbinder {
  private CommonSearchLayoutHolder target;

  @UiThread
  public CommonSearchLayoutHolder_ViewBinding(CommonSearchLayoutHolder target, View source) {
    this.target = target;

    // The field name differs from the id tv_search_hint; the quoted field name is what ButterKnife
    // reports if the view is missing or of the wrong type.
    target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tvSearchHint'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonSearchLayoutHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchHint = null;
  }
}
