package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.event.SDKEvents;

/** Stand-in for the Qiyu SDK's options (not served): the settings the app fills in. */
public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public OnMessageItemClickListener onMessageItemClickListener;
    public SDKEvents sdkEvents;
    public UICustomization uiCustomization;
}
