/*
 * Links ContractApproveWebViewActivity's three bound fields to views in an inflated layout and
 * clears them again. The constructor finds each id in source and casts it, failing at once when a
 * view is missing or has another type. unbind then nulls the fields and drops the target.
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

public class ContractApproveWebViewActivity_ViewBinding implements Unbinder {
  private ContractApproveWebViewActivity target;

  @UiThread
  public ContractApproveWebViewActivity_ViewBinding(ContractApproveWebViewActivity target,
      View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    target.noNetView = Utils.findRequiredViewAsType(source, R.id.noNetView, "field 'noNetView'", NoNetworkView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractApproveWebViewActivity target = this.target;
    // A second unbind throws here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.webView = null;
    target.noNetView = null;
  }
}
