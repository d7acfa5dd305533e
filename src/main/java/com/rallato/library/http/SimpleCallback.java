/*
 * Callback with data on success or an error code and message.
 */
package com.rallato.library.http;

public interface SimpleCallback<T> {
    void onSuccess(T data);

    void onError(int code, String errMessage);
}
