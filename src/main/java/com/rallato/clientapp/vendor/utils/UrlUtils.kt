package com.rallato.clientapp.vendor.utils

/** Checks of web addresses. */
class UrlUtils {
    companion object {
        /** An http(s) address with a host, e.g. "https://host/a.pdf". */
        fun isValidUrl(url: String?): Boolean {
            val uri = try {
                java.net.URI(url?.trim().orEmpty())
            } catch (e: Exception) {
                return false
            }
            return (uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrEmpty()
        }
    }
}
