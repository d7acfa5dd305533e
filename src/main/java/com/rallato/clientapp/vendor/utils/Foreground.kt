package com.rallato.clientapp.vendor.utils

/** Whether the app is in front ([AppForegroundObserver]). */
object Foreground {
    @JvmStatic
    fun get(): AppForegroundObserver = AppForegroundObserver.getInstance()
}

/** Callbacks when the app comes to the front or goes to the back ([AppForegroundObserver]). */
class AppForegroundHelper private constructor() {

    interface ForegroundCallback : AppForegroundObserver.AppForegroundListener

    fun addCallback(callback: ForegroundCallback) = AppForegroundObserver.getInstance().addListener(callback)

    fun removeCallback(callback: ForegroundCallback) = AppForegroundObserver.getInstance().removeListener(callback)

    companion object {
        private val instance = AppForegroundHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
