package com.rallato.clientapp.qim.helper;

import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

/**
 * An observer that hands each item and the error to the given consumers; an item that fails in its
 * consumer goes to the error consumer and the stream keeps going.
 */
public class CallbackSubscriber<T> extends DisposableObserver<T> {
    private final Consumer<? super T> onNext;
    private final Consumer<? super Throwable> onError;

    public CallbackSubscriber(@NonNull Consumer<? super T> onNext, @NonNull Consumer<? super Throwable> onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onNext(T t) {
        try {
            onNext.accept(t);
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onError.accept(e);
        } catch (Throwable ignored) {
            // the error consumer only logs
        }
    }

    @Override
    public void onComplete() {
    }
}
