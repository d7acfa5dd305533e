/*
 * Logging helpers. Debug and timing output goes to Logcat only when a private flag, initialised to
 * false, is set. The three WithArgs methods pass straight through to the Mars xlog logger.
 */
package com.rallato.clientapp.vendor.utils

import android.util.Log

class UtilLogger {

    companion object {
        private var isDebugEnabled: Boolean = false

        fun logDebug(tag: String, msg: String?) {
            if (isDebugEnabled) {
                Log.d(tag, msg.orEmpty())
            }
        }

        private val timeMap: HashMap<String, Long> by lazy {
            hashMapOf<String, Long>()
        }

        /**
         * The first call for a tag logs the current time. Each later call logs the milliseconds
         * since the previous call with the same tag; for example, calls at 1000 and 1250 log an
         * interval of 250.
         */
        fun logTiming(tag: String, msg: String?) {
            val beginTime = timeMap[tag]
            if (beginTime == null) {
                logDebug(tag, "begin time: ${System.currentTimeMillis()}\n$msg")
            } else {
                logDebug(tag, "interval time: ${System.currentTimeMillis() - beginTime}\n$msg")
            }
            timeMap[tag] = System.currentTimeMillis()
        }

        fun logInfoWithArgs(tag: String, msg: String?, vararg args: Any) {
            com.tencent.mars.xlog.Log.i(tag, msg, *args)
        }

        fun logDebugWithArgs(tag: String, msg: String?, vararg args: Any) {
            com.tencent.mars.xlog.Log.d(tag, msg, *args)
        }

        fun logErrorWithArgs(tag: String, msg: String?, vararg args: Any) {
            com.tencent.mars.xlog.Log.e(tag, msg, *args)
        }
    }
}
