package com.rallato.clientapp.vendor.utils

/**
 * Settings of the vendor helpers: mode 1 is a debug build (debug logging on), 0 a release build.
 */
object VendorConfig {
    const val MODE_RELEASE = 0
    const val MODE_DEBUG = 1

    private var mode = MODE_RELEASE

    @JvmStatic
    fun setMode(mode: Int) {
        this.mode = mode
    }

    @JvmStatic
    fun isDebug() = mode == MODE_DEBUG
}
