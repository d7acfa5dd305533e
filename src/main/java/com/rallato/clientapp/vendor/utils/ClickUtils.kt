package com.rallato.clientapp.vendor.utils

import android.os.SystemClock

/**
 * Drops repeated taps: a click within the interval (ms) after the last accepted click is "too
 * fast". One window is shared by the whole app, so a second button tapped at once is dropped too.
 */
class ClickUtils {

    open class Throttle {
        @JvmOverloads
        fun isFastClick(interval: Long = DEFAULT_INTERVAL): Boolean {
            val now = SystemClock.elapsedRealtime()
            if (lastClickTime != 0L && now - lastClickTime < interval) {
                return true
            }
            lastClickTime = now
            return false
        }

        fun isTooFast(interval: Long) = isFastClick(interval)

        fun isThrottled(interval: Long) = isFastClick(interval)

        fun check(interval: Long) = isFastClick(interval)

        fun isFastDoubleClick() = isFastClick(DEFAULT_INTERVAL)
    }

    companion object : Throttle() {
        const val DEFAULT_INTERVAL = 500L

        private var lastClickTime = 0L

        @JvmField val INSTANCE: Throttle = this
        @JvmField val ClickThrottle: Throttle = this
        @JvmField val clickThrottle: Throttle = this
        @JvmField val throttle: Throttle = this
    }
}
