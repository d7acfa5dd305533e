/*
 * Butter Knife view binder: it looks up three required views in a source view, assigns them to
 * fields of a BaseWebViewActivity, and clears those fields again on unbind.
 */
package com.rallato.clientapp.x5webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.widget.NoNetworkView;
import com.rallato.clientapp.widget.webview.X5WebView;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity activity;

  @UiThread
  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted string names the field in that error.
    activity.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
    activity.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    activity.noNetView = Utils.findRequiredViewAsType(source, R.id.noNetView, "field 'noNetView'", NoNetworkView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewActivity target = activity;
    // A second unbind throws, because the first one set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the view fields are nulled, so this binder stops holding the
    // activity.
    activity = null;

    target.topTitle = null;
    target.webView = null;
    target.noNetView = null;
  }
}
