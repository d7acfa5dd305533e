package com.qiyukf.unicorn.api.customization.msg_list;

import com.qiyukf.unicorn.api.msg.UnicornMessage;

/** Stand-in for the Qiyu SDK's renderer factory (not served). */
public interface MessageHandlerFactory {
    UnicornMessageHandler handlerOf(UnicornMessage message);
}
