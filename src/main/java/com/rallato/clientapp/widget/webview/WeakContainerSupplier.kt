/*
 * Each call returns a new WeakReference to the held container.
 */
package com.rallato.clientapp.widget.webview

import java.lang.ref.WeakReference

class WeakContainerSupplier(private val containerOp: WebViewContainerOp) :
    Function0<WeakReference<WebViewContainerOp>> {
    override fun invoke(): WeakReference<WebViewContainerOp> = WeakReference(containerOp)
}
