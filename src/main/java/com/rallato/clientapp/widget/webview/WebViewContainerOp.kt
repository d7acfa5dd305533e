/*
 * Container operations; ContainerCloseAction and ContainerDismissAction both invoke close().
 */
package com.rallato.clientapp.widget.webview

interface WebViewContainerOp : IBaseWebViewContainerOp {
    /** 关闭容器 */
    fun close()

    override fun onRequestStarted()

    fun loadUrl2(url: String)
}
