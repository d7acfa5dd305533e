/*
 * Each call returns a new WeakReference to the held WebView.
 */
package com.rallato.clientapp.widget.webview

import com.tencent.smtt.sdk.WebView
import java.lang.ref.WeakReference

class WeakWebViewSupplier(private val webView: WebView) : Function0<WeakReference<WebView>> {
    override fun invoke(): WeakReference<WebView> = WeakReference(webView)
}
