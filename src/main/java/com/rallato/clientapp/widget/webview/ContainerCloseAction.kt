/*
 * Runs the container's close() as an RxJava Action.
 */
package com.rallato.clientapp.widget.webview

import io.reactivex.functions.Action

/** 关闭容器动作 */
class ContainerCloseAction(private val container: WebViewContainerOp) : Action {
    override fun run() {
        container.close()
    }
}
