/*
 * Every setter ignores its argument; the MTA library applies these settings.
 */
package com.tencent.stat;

/**
 * Stand-in for Tencent MTA's settings.
 */
public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
    }

    public static void setSendPeriodMinutes(int minutes) {
    }

    public static void setEnableSmartReporting(boolean enable) {
    }

    public static void setAntoActivityLifecycleStat(boolean enable) {
    }
}
