/*
 * Binds the date text view of a preview date row to the holder and clears it on unbind, which can
 * succeed only once per binding.
 */
package com.rallato.clientapp.im.search.category.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public final class PreviewDateHolder_ViewBinding implements Unbinder {
  private PreviewDateHolder target;

  @UiThread
  public PreviewDateHolder_ViewBinding(PreviewDateHolder target, View source) {
    this.target = target;

    // Fails, with the quoted field name in its message, if the date view is absent or is not a
    // TextView.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewDateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
  }
}
