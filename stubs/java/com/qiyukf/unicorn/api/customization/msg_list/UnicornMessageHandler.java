package com.qiyukf.unicorn.api.customization.msg_list;

/** Stand-in for the Qiyu SDK's marker of a custom message renderer (not served). */
public interface UnicornMessageHandler {
}
