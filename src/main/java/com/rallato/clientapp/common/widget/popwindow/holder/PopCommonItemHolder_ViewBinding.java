/*
 * Finds the title label of a popup list item, and the tip label when it is present, and stores
 * them on a PopCommonItemHolder. unbind clears both.
 */
package com.rallato.clientapp.common.widget.popwindow.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class PopCommonItemHolder_ViewBinding implements Unbinder {
  private PopCommonItemHolder target;

  @UiThread
  public PopCommonItemHolder_ViewBinding(PopCommonItemHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // tip_tv is optional, so item layouts without it still bind and leave tip_tv null.
    target.tip_tv = Utils.findOptionalViewAsType(source, R.id.tip_tv, "field 'tip_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PopCommonItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tip_tv = null;
  }
}
