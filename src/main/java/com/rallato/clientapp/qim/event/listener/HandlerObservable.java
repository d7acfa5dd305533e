/*
 * Adapts a DataHandler into an RxJava Observable. Subscribing installs a main-thread disposable as
 * the handler's listener, so each item the handler receives becomes an onNext call. Disposing
 * detaches that listener and clears both references. Only one subscriber is held: a later
 * subscription replaces the observer field and the handler's listener.
 */
package com.rallato.clientapp.qim.event.listener;

import com.rallato.clientapp.qim.helper.ObservableBase;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class HandlerObservable<T> extends ObservableBase<T> {

    private DataHandler handler;
    private Observer<? super T> observer;

    HandlerObservable(DataHandler handler) {
        this.handler = handler;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        this.observer = observer;
        HandlerDisposable disposable = new HandlerDisposable();
        observer.onSubscribe(disposable);
        // The listener is attached only after onSubscribe, so the observer has its disposable
        // before any onNext can reach it.
        handler.setListener(disposable);
    }

    private class HandlerDisposable extends MainThreadDisposable
            implements DataHandler.Listener<T> {

        @Override
        public void onData(T data) {
            Observer<? super T> current = observer;
            // This check stops delivery in the window between dispose and the listener being
            // detached.
            if (isDisposed() || current == null) {
                return;
            }
            current.onNext(data);
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs onDispose on the main thread.
            handler.setListener(null);
            handler = null;
            observer = null;
        }
    }
}
