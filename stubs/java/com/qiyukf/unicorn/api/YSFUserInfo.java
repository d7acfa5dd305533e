package com.qiyukf.unicorn.api;

/** Stand-in for the Qiyu SDK's user description (not served). */
public class YSFUserInfo {
    public String userId;
    public String data;
}
