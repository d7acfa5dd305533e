package com.rallato.clientapp.vendor.utils

import java.security.MessageDigest

/** How a password leaves the device: as the SHA-256 of its UTF-8 text in lower-case hex. */
object EncryptUtils {
    @JvmStatic
    fun encrypt(password: CharSequence?): String =
        MessageDigest.getInstance("SHA-256").digest(password?.toString().orEmpty().toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
