package com.rallato.clientapp.common.common.test

/**
 * Whether the developers' test panels show on screens (the chat's session panel); off in the app.
 */
object TestSwitch {
    @JvmStatic
    fun isOpen(): Boolean = false
}
