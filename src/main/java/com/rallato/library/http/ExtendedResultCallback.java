/*
 * Adds a failure callback carrying a numeric error code to ResultCallback.
 */
package com.rallato.library.http;

public interface ExtendedResultCallback<T> extends ResultCallback<T> {
    void onFailure(int requestId, int code, String errMessage);
}
