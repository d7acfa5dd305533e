/*
 * Plays a video through the JS interface, preferring the local file path over the URL.
 */
package com.rallato.clientapp.widget.webview

import android.text.TextUtils

/** 优先使用本地视频 */
class LocalOrUrlVideoAction(
    private val videoLocalPath: String?,
    private val videoUrl: String?,
    private val jsInterface: BaseJsInterface<*, *>
) : () -> Unit {

    override fun invoke() {
        // Nothing happens when the interface has no activity, or when both path and URL are null
        // or empty.
        jsInterface.getActivity()?.also {
            if (!TextUtils.isEmpty(videoLocalPath)) {
                videoLocalPath?.let { path -> jsInterface.doVideoBrowse(it, path) }
            } else if (!TextUtils.isEmpty(videoUrl)) {
                videoUrl?.let { url -> jsInterface.doVideoBrowse(it, url) }
            }
        }
    }
}
