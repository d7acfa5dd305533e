/*
 * Reads a video's width and height from its metadata with MediaMetadataRetriever. It returns
 * Pair(0, 0) when anything fails, such as a bad path or missing metadata that makes parseInt
 * throw.
 */
package com.rallato.clientapp.vendor.utils

import android.media.MediaMetadataRetriever

class UtilMediaRetriever {

    companion object {
        /**
         * 视频的尺寸
         * @return first:width , second:height
         */
        fun getVideoSize(sourcePath: String?): Pair<Int, Int> {

            var width: Int
            var height: Int
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(sourcePath)
                width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            } catch (e: Exception) {
                return Pair(0, 0)
            } finally {
                // Runs on both paths, including the early return in catch, so the retriever is
                // always released.
                retriever.release()
            }
            return Pair(width, height)
        }
    }
}
