package com.qiyukf.unicorn.api.event;

/** Stand-in for the Qiyu SDK's event callback (not served). */
public interface EventCallback<T> {
    void onProcessEventSuccess(T result);
}
