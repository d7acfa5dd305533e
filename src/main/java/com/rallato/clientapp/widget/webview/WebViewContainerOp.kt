package com.rallato.clientapp.widget.webview

/**
 * Operations a web container exposes to the bridge.
 */
interface WebViewContainerOp {
    /** 关闭容器 */
    fun close()

    fun refresh2()

    fun loadUrl2(url: String)
}
