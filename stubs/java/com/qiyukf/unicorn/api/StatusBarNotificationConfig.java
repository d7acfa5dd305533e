package com.qiyukf.unicorn.api;

/** Stand-in for the Qiyu SDK's notification settings (not served). */
public class StatusBarNotificationConfig {
    public int notificationSmallIconId;
}
