/*
 * Binds an EmailFrequencyHolder's value text and select image by id within a source view, and
 * releases them on unbind.
 */
package com.rallato.clientapp.email.set.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.email.R;

public final class EmailFrequencyHolder_ViewBinding implements Unbinder {
  private EmailFrequencyHolder target;

  @UiThread
  public EmailFrequencyHolder_ViewBinding(EmailFrequencyHolder target, View source) {
    this.target = target;

    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    // findRequiredViewAsType casts to ImageView here, so a select_iv of another view type throws
    // an error naming field 'selectIv' when the binding is built.
    target.selectIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'selectIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    EmailFrequencyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueTv = null;
    target.selectIv = null;
  }
}
