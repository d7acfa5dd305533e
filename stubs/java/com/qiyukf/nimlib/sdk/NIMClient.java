package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.MsgService;

/** Stand-in for the Qiyu SDK's bundled IM client (not served): hands out its one message service. */
public final class NIMClient {
    private static final MsgService msgService = new MsgService();

    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class) return (T) msgService;
        throw new IllegalArgumentException("no service " + clazz);
    }
}
