package com.rallato.clientapp.widget.webview

/**
 * Released as a web view is torn down (WebView.destroyDoAction): the web views hold no shared filter data,
 * so there is nothing to free.
 */
object IFilterViewData {
    fun release() {}
}
