package com.rallato.clientapp.vendor.utils

/** Request signatures ([SignatureHolder]) as the network code asks for them. */
class RomHelper {
    companion object {
        @JvmField val SignatureHolder = com.rallato.clientapp.vendor.utils.SignatureHolder

        @JvmStatic
        fun sign(text: String?) = SignatureHolder.md5(text)

        /** The signature of an object's JSON form. */
        @JvmStatic
        fun signObject(value: Any?) = sign(JsonUtils.toJson(value))

        /** A stable key for a path (e.g. a download's record). */
        @JvmStatic
        fun getKey(text: String?) = sign(text)
    }
}
