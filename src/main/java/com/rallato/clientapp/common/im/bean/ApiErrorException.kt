package com.rallato.clientapp.common.im.bean

class ApiErrorException(errorCode: Int, msg: String) : Exception() {
    var code: Int? = errorCode
    /**
     * lateinit is always satisfied because init assigns it from the constructor argument.
     */
    lateinit var msg: String

    init {
        this.msg = msg
    }

    override fun toString(): String {
        return msg
    }
}
