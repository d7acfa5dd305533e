package com.rallato.clientapp.vendor.utils

import android.util.Log

/**
 * The app's debug log. Messages go to logcat; nothing is written while debug logging is off
 * ([VendorConfig.setMode]).
 */
class LoggerUtil {

    open class Logger {
        /** [msg] is a format when [args] are given, e.g. ("t", "size=%s", 3). */
        fun log(tag: String?, msg: String?, vararg args: Any?) {
            if (VendorConfig.isDebug()) Log.d(tag, if (args.isEmpty()) msg.toString() else String.format(msg.toString(), *args))
        }

        fun debug(tag: String?, msg: String?) = log(tag, msg)

        fun logDebug(tag: String?, msg: String?) = log(tag, msg)

        fun d(tag: String?, msg: String?) = log(tag, msg)

        fun e(tag: String?, msg: String?) {
            if (VendorConfig.isDebug()) Log.e(tag, msg.toString())
        }

        fun write(tag: String?, msg: String?) = e(tag, msg)

        fun error(tag: String?, msg: String?) = e(tag, msg)
    }

    companion object : Logger() {
        @JvmField val INSTANCE: Logger = this
        @JvmField val logger: Logger = this
        @JvmField val Logger: Logger = this
    }
}
