package com.rallato.clientapp.widget.richtextview.utils.imageloader

/**
 * Where an emoticon's picture comes from, told by its uri's scheme: a face message loads a file uri from the
 * path after the scheme, and hands every other uri to [ImageLoader] as it is.
 */
interface ImageBase {
    enum class Scheme(private val prefix: String) {
        FILE("file://"), UNKNOWN("");

        /** The uri without this scheme's prefix. */
        fun crop(uri: String): String = uri.substring(prefix.length)

        companion object {
            @JvmStatic
            fun ofUri(uri: String?): Scheme = if (uri?.startsWith(FILE.prefix) == true) FILE else UNKNOWN
        }
    }
}
