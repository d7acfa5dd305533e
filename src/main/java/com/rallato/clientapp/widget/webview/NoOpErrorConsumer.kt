/*
 * Swallows every error, null included, so subscriptions need no handling.
 */
package com.rallato.clientapp.widget.webview

import io.reactivex.functions.Consumer

object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // no-op
    }
}
