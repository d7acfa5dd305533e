/*
 * Holds one previewable image as three URL variants plus mutable metadata (timestamp, width,
 * height, a nullable selected flag and a zxing Result). getDisplayUrl picks which URL to show by
 * trying thumbUrl, then largeUrl, then origUrl.
 */
package com.rallato.clientapp.widget.imagepreview

import android.text.TextUtils
import com.google.zxing.Result
import com.rallato.clientapp.vendor.utils.VideoThumbnailUtils

/**
 * 图片预览的数据bean
 *
 * @property origUrl 原图地址
 */
class ImageBean2(val origUrl: String="", val largeUrl: String="",
                 val thumbUrl: String="") {

    constructor(origUrl: String) : this(origUrl, "", "")

    var timestamp: Long = 0

    var width = 0

    var height = 0

    var selected: Boolean? = null

    var qrResult: Result? =null

    /**
     * True exactly when VideoThumbnailUtils.isOversized(width, height) is false; the default 0 x 0
     * counts as valid.
     */
    fun hasValidSize(): Boolean = !VideoThumbnailUtils.isOversized(width, height)

    //是否只有原图
    fun isOriginalOnly(): Boolean = !TextUtils.isEmpty(origUrl) && TextUtils.isEmpty(largeUrl) && TextUtils.isEmpty(thumbUrl)

    //显示的图片routes
    public fun getDisplayUrl(): String = when {
        // Example: thumbUrl empty and largeUrl set returns largeUrl. All three empty returns the
        // empty origUrl.
        !TextUtils.isEmpty(thumbUrl) -> thumbUrl
        !TextUtils.isEmpty(largeUrl) -> largeUrl
        else -> origUrl
    }

}
