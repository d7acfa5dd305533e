/*
 * Holds at most one listener and passes each item given to handle to it; items that arrive while
 * no listener is set are dropped.
 */
package com.rallato.clientapp.qim.event.listener;

public class DataHandler<T> {

    private volatile Listener listener;

    public interface Listener<T> {

        void onData(T data);
    }

    public void handle(T data) {
        Listener current = listener;
        if (current != null) {
            current.onData(data);
        }
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

}
