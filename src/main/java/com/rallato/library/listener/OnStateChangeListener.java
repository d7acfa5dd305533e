/*
 * Pair of callbacks, one for start and one for stop.
 */
package com.rallato.library.listener;

public interface OnStateChangeListener {
    void onStart();
    void onStop();
}
