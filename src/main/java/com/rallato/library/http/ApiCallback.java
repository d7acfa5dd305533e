/*
 * Receives a typed result or an error code and message, keyed by apiType.
 */
package com.rallato.library.http;

public interface ApiCallback<T> {
    void onSuccess(int apiType, T data);

    void onFailure(int apiType, int code, String errMessage);
}
