/*
 * Also runs close() as an RxJava Action, the same as ContainerCloseAction.
 */
package com.rallato.clientapp.widget.webview

import io.reactivex.functions.Action

class ContainerDismissAction(private val container: WebViewContainerOp) : Action {
    override fun run() {
        container.close()
    }
}
