package com.rallato.library.http;

/**
 * 请求回调接口
 */

public interface RequestListener<T> {

    // 请求成功
    void onNext(T t);

    // 请求失败
    void onError(String error);
}
