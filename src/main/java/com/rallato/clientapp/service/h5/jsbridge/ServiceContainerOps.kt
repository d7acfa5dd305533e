/*
 * Container callbacks the JS bridge uses to toggle the tab bar and to decide whether web back
 * navigation applies.
 */
package com.rallato.clientapp.service.h5.jsbridge

import com.rallato.clientapp.widget.webview.WebViewContainerOp

/**
 * 容器操作回调接口
 */
interface ServiceContainerOps : WebViewContainerOp {

    fun setTabbarVisible(visible: Boolean)

    fun canHandleBack(): Boolean
}
