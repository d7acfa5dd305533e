package com.qiyukf.unicorn.api.msg;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

/** Stand-in for the Qiyu SDK's message (not served). */
public interface UnicornMessage {
    MsgAttachment getAttachment();
}
