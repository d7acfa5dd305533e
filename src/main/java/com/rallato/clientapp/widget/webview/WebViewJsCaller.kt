package com.rallato.clientapp.widget.webview

import com.tencent.smtt.sdk.ValueCallback

/** A web view the JS bridge can answer through: calls the page's function [method] with [params]. */
interface WebViewJsCaller {
    fun callJavascript(method: String, params: String?, callback: ValueCallback<String>?)
}
