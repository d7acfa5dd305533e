/*
 * Request callback keyed by requestCode, delivering data or an error code and message.
 */
package com.rallato.library.http;

/**
 * 请求回调接口
 */

public interface ApiListener<T> {
    void onSuccess(int requestCode, T data);
    void onFailure(int requestCode,int errorCode, String errorMsg);
}
