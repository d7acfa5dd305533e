package com.lzy.okgo.utils;

import android.util.Log;

/**
 * Stand-in for OkGo's logger.
 */
public class OkLogger {
    public static void w(String msg) {
        Log.w("OkGo", msg);
    }
}
