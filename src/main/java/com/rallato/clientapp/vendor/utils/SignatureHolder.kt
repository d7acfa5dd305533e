package com.rallato.clientapp.vendor.utils

import java.security.MessageDigest

/** Signatures of request texts and cache keys: the MD5 of the UTF-8 text in lower-case hex. */
object SignatureHolder {

    @JvmStatic
    fun md5(text: String?): String =
        MessageDigest.getInstance("MD5").digest(text.orEmpty().toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun encode(text: String?) = md5(text)

    @JvmStatic
    fun sign(text: String?) = md5(text)
}
