package com.tencent.smtt.sdk;

/** Stand-in for Tencent X5's ValueCallback (not served). */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
