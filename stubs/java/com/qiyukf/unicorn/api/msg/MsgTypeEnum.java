package com.qiyukf.unicorn.api.msg;

/** Stand-in for the Qiyu SDK's message types (not served). */
public enum MsgTypeEnum {
    text, image, appCustom
}
