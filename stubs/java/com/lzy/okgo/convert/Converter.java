package com.lzy.okgo.convert;

/**
 * Stand-in for OkGo's body converter.
 */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
