package com.qiyukf.unicorn.api;

/** Stand-in for the Qiyu SDK's chat-screen customisation (not served). */
public class UICustomization {
    public int titleBackgroundResId;
    public int titleBarStyle;
    public boolean titleCenter;
    public boolean hideKeyboardOnEnterConsult;
    public int inputTextColor;
    public String rightAvatar;
}
