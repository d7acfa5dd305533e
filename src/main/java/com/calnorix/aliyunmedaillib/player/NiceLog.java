/*
 * Sends debug and error messages to Logcat under the single tag NiceVideoPlayer.
 */
package com.calnorix.aliyunmedaillib.player;

import android.util.Log;

/**
 * 日志输出
 */

public class NiceLog {

    public static void logDebug(String msg) {
        Log.d("NiceVideoPlayer", msg);
    }

    public static void logError(String msg, Throwable exception) {
        Log.e("NiceVideoPlayer", msg,exception);
    }
}
