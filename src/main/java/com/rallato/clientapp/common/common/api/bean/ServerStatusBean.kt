package com.rallato.clientapp.common.common.api.bean

/**
 * The status part of every server reply: code 0 is success, any other code comes with its message.
 */
open class ServerStatusBean {
    var code: Int = 0
    var msg: String? = null

    fun isSuccess(): Boolean = code == 0

    /** The message, or "" when the reply has none. */
    fun msg(): String = msg ?: ""
}
