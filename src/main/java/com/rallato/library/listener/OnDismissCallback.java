/*
 * Callback whose only method, onRetry, takes no arguments.
 */
package com.rallato.library.listener;

public interface OnDismissCallback {
    void onRetry();
}
