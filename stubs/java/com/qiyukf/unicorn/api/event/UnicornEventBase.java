package com.qiyukf.unicorn.api.event;

import android.content.Context;

/** Stand-in for the Qiyu SDK's event processor (not served). */
public interface UnicornEventBase<T> {
    void onEvent(T event, Context context, EventCallback<T> callback);
}
