/*
 * An RxJava error consumer that discards every throwable without acting.
 */
package com.rallato.clientapp.im.chat

import io.reactivex.functions.Consumer

internal object ErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}
