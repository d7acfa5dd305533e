package com.rallato.clientapp.vendor.utils

/** Keys of cached replies. */
object CacheKeyUtil {
    /** A file-safe key for a request path: its MD5. */
    @JvmStatic
    fun toKey(text: String?): String = SignatureHolder.md5(text)
}
