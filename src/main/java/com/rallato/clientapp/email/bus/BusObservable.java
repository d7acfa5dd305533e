/*
 * Adapts one Emitter2 into an Observable: on subscription it hands the observer a disposable that
 * also serves as the emitter's listener, so each publish reaches onNext until disposal detaches
 * it.
 */
package com.rallato.clientapp.email.bus;

import com.rallato.clientapp.email.observable.EmailObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * @description 真正订阅消息的Observable
 */
public final class BusObservable<T> extends EmailObservable<T> {

    private Emitter2 source;
    private Observer<? super T> observer;

    BusObservable(Emitter2 mEmitter) {
        source = mEmitter;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        this.observer = observer;
        EmitterDisposable disposable = new EmitterDisposable();
        // The observer gets the disposable before the listener is attached, so it can dispose
        // before any value arrives.
        observer.onSubscribe(disposable);
        source.setListener(disposable);
    }

    private class EmitterDisposable
            extends MainThreadDisposable
            implements Emitter2.Listener<T> {

        @Override
        public void onValue(T data) {
            Observer<? super T> current = observer;
            if (isDisposed() || current == null) {
                return;
            }
            current.onNext(data);
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs this on the main thread; clearing the listener stops
            // publish from calling in, and nulling observer makes any late onValue return early.
            source.setListener(null);
            source = null;
            observer = null;
        }
    }
}
