/*
 * An RxJava error Consumer whose accept ignores every Throwable it receives.
 */
package com.rallato.clientapp.email.detail

import io.reactivex.functions.Consumer

internal object ErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
