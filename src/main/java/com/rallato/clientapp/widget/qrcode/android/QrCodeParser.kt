package com.rallato.clientapp.widget.qrcode.android

import android.net.Uri

/** Reads the parameters of a scanned code's link. */
object QrCodeParser {
    /** The query parameter key of url, or null when the code is no link or lacks it. */
    @JvmStatic
    fun getParam(url: String?, key: String): String? =
        runCatching { Uri.parse(url).getQueryParameter(key) }.getOrNull()
}
