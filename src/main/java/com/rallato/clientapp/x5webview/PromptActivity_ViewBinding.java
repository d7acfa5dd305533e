/*
 * Links PromptActivity's prompt text and title fields to views in an inflated layout and clears
 * them again. A missing or mistyped view fails in the constructor, and calling unbind twice throws
 * because the first call drops the target.
 */
package com.rallato.clientapp.x5webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;

public class PromptActivity_ViewBinding implements Unbinder {
  private PromptActivity target;

  @UiThread
  public PromptActivity_ViewBinding(PromptActivity target, View source) {
    this.target = target;

    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'mPrompt'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTitle'", TemplateTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrompt = null;
    target.mTitle = null;
  }
}
