/*
 * Request callback keyed by requestId, with data or an error message.
 */
package com.rallato.library.http;

public interface ResultCallback<T> {
    void onSuccess(int requestId, T data);

    void onError(int requestId, String erroMessage);
}
