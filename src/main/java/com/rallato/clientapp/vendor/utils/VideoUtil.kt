package com.rallato.clientapp.vendor.utils

/** Facts of a video file ([UtilMediaRetriever]). */
object VideoUtil {
    /** (width, height) of a video. */
    @JvmStatic
    fun getVideoSize(path: String?): Pair<Int, Int> = UtilMediaRetriever.getVideoSize(path)
}
