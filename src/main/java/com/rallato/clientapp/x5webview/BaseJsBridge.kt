package com.rallato.clientapp.x5webview

import android.support.v4.app.FragmentActivity
import com.rallato.clientapp.widget.webview.BaseJsInterface
import com.rallato.clientapp.widget.webview.IBaseWebViewContainerOp
import com.rallato.clientapp.widget.webview.WebViewJsCaller
import com.tencent.smtt.sdk.WebView

/**
 * The JS bridge of the app's own web screens (BaseWebViewActivity, ContractApproveWebViewActivity):
 * the screen is both the activity and the container the common bridge works on, and its page may
 * close it. [getActivity] hands the screen back under its own type.
 */
open class BaseJsBridge<A, W>(activity: A, containerOp: A, webView: W) :
        BaseJsInterface<A, W>(activity, containerOp, webView, true)
        where A : FragmentActivity, A : IBaseWebViewContainerOp, W : WebView, W : WebViewJsCaller {

    override fun getActivity(): A? = getContainerOp()
}
