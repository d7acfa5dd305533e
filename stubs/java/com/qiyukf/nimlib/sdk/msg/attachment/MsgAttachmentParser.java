package com.qiyukf.nimlib.sdk.msg.attachment;

/** Stand-in for the Qiyu SDK's attachment parser (not served). */
public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
