package com.rallato.clientapp.widget.webview

/**
 * What the JS bridge asks of the screen that holds the web view: show a title, and show and end the wait
 * for a request the page started. A screen without such a view keeps the defaults.
 */
interface IBaseWebViewContainerOp {
    fun updateTitle(title: String) {}

    fun onRequestStarted() {}

    fun onRequestFinished() {}
}
