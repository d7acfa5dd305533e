package com.rallato.library;

/**
 * A presenter that holds its view weakly, so a closed screen can be collected while a request
 * still runs: {@link #getReference()} is then null.
 */
public class BasePresenter<V> extends WeakRefHolder<V> {

    public BasePresenter() {
    }

    public BasePresenter(V view) {
        setReference(view);
    }
}
