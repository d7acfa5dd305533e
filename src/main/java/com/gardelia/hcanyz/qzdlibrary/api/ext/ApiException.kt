/*
 * Carries an API error code and message; toString shows only the message.
 */
package com.gardelia.hcanyz.qzdlibrary.api.ext

data class ApiException(val code: Int, val msg: String): Exception() {
    override fun toString(): String {
        return msg
    }
}
