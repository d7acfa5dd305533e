/*
 * Fills the key-value holder from an item view. The key and value text views must exist, while the
 * state text and location image may be missing from the layout. unbind nulls all four fields and
 * the holder reference.
 */
package com.rallato.clientapp.common.widget.simple;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class CommonKVHolder_ViewBinding implements Unbinder {
  private CommonKVHolder target;

  @UiThread
  public CommonKVHolder_ViewBinding(CommonKVHolder target, View source) {
    this.target = target;

    target.tv_key = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tv_key'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    // findOptionalViewAsType returns null when the id is absent, so tv_state and location_iv need
    // null checks wherever the holder uses them.
    target.tv_state = Utils.findOptionalViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.location_iv = Utils.findOptionalViewAsType(source, R.id.location_iv, "field 'location_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonKVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_key = null;
    target.tv_value = null;
    target.tv_state = null;
    target.location_iv = null;
  }
}
