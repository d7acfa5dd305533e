/*
 * WebView extension helpers: one tears a WebView down, the other lets HTTPS pages load mixed HTTP
 * content.
 */
package com.rallato.clientapp.widget.webview

import android.annotation.SuppressLint
import android.os.Build
import android.view.ViewGroup
import android.webkit.WebSettings
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.tencent.smtt.sdk.WebView

fun WebView.destroyDoAction() {
    IFilterViewData.release()
    (parent as? ViewGroup)?.removeView(this)
    stopLoading()
    settings.javaScriptEnabled = false
    clearCache(true)
    clearHistory()
    clearView()
    removeAllViewsInLayout()
    removeAllViews()
    webChromeClient = null
    webViewClient = null
    setWebViewClientExtension(null)
    setWebChromeClientExtension(null)
    // Any throwable from destroy is logged at debug level and not rethrown.
    try {
        destroy()
    } catch (ex: Throwable) {
        LoggerUtil.d("WebView.destroyDoAction", ex.toString())
    }
}

/** 解决高版本https图片加载被拦截 */
@SuppressLint("ObsoleteSdkInt")
fun WebView.compatibleHttpModelWork() {
    // Only API 21+ with non-null settings switches to compatibility mode, allowing some insecure
    // content on HTTPS pages.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && settings != null) {
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }
}
