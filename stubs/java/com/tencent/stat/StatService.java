package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

/**
 * Stand-in for Tencent MTA (an outside analytics service): nothing is sent.
 */
public class StatService {

    public static void trackBeginPage(Context context, String page) {
    }

    public static void trackEndPage(Context context, String page) {
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
    }
}
