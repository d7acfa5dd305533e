package com.qiyukf.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Stand-in for the Qiyu SDK's message attachment (not served). */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
