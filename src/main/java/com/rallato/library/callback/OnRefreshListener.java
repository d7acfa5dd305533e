package com.rallato.library.callback;

/**
 * Told when a refresh has finished.
 */
public interface OnRefreshListener {
    void onRefreshed();
}
