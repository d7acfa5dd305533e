package com.rallato.clientapp.email.observable

import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver

/** An observer (for subscribeWith) that hands each item and the error to the two consumers. */
class ConsumerObserver<T>(private val onNext: Consumer<T>, private val onError: Consumer<Throwable>) : DisposableObserver<T>() {
    override fun onNext(t: T) = onNext.accept(t)

    override fun onError(e: Throwable) = onError.accept(e)

    override fun onComplete() {}
}
