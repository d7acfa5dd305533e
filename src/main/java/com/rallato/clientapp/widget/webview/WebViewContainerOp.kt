package com.rallato.clientapp.widget.webview

/**
 * Operations a web container exposes to the bridge.
 */
interface WebViewContainerOp : IBaseWebViewContainerOp {
    /** 关闭容器 */
    fun close()

    override fun refresh2()

    fun loadUrl2(url: String)
}
