/*
 * Chrome client for the X5 WebView; its alert hook returns false, which leaves page alert() calls
 * to the WebView's default handling.
 */
package com.rallato.clientapp.container.web

import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class JsAlertChromeClient : WebChromeClient() {
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        return false
    }
}
