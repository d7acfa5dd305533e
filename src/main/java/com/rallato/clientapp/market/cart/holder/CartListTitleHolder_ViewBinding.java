/*
 * Binds the check box, its surrounding layout, the title text and the clear button of a cart list
 * title row to the holder's fields, and nulls them again on unbind.
 */
package com.rallato.clientapp.market.cart.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class CartListTitleHolder_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null here means the bindings are gone.
   */
  private CartListTitleHolder target;

  @UiThread
  public CartListTitleHolder_ViewBinding(CartListTitleHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.checkRly = Utils.findRequiredViewAsType(source, R.id.check_rly, "field 'checkRly'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clearBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CartListTitleHolder target = this.target;
    // A second unbind finds target null and throws, so callers must unbind each binding exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.checkRly = null;
    target.titleTv = null;
    target.clearBtn = null;
  }
}
