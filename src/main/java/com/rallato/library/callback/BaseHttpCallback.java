package com.rallato.library.callback;

import com.rallato.library.http.RequestListener;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the request classes: every response of a request started with a
 * {@link RequestConfigWrapper} comes back to {@link #onResult} or {@link #onRequestError} with the
 * request code it was started with; the requests live in {@link #getCompositeDisposable()}.
 */
public class BaseHttpCallback {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /**
     * Lets the requests live in the owner's disposables, so they end with the owner.
     */
    public void setDisposable(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public void onResult(Object result, int requestCode) {
    }

    public void onRequestError(String error, int requestCode) {
    }

    /**
     * Hands a request's result to its callback together with the request code.
     */
    public static class RequestConfigWrapper implements RequestListener<Object> {
        private final BaseHttpCallback callback;
        private final int requestCode;

        public RequestConfigWrapper(BaseHttpCallback callback, int requestCode) {
            this.callback = callback;
            this.requestCode = requestCode;
        }

        @Override
        public void onNext(Object result) {
            callback.onResult(result, requestCode);
        }

        @Override
        public void onError(String error) {
            callback.onRequestError(error, requestCode);
        }
    }
}
