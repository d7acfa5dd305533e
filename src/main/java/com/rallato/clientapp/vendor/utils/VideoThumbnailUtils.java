/*
 * Grabs a frame from a video file and, when that frame is at least the requested size in both
 * dimensions, scales and crops it to that size. A smaller frame is returned unchanged, and null is
 * returned when no frame is read.
 */
package com.rallato.clientapp.vendor.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

public final class VideoThumbnailUtils {

    public static Bitmap extractVideoThumbnail(String videoPath, int width, int height) {
        Bitmap bitmap = getVideoFrame(videoPath);
        if (bitmap == null) {
            return null;
        }
        // A 1920x1080 frame requested at 320x240 is cropped to 320x240, while a 200x100 frame is
        // returned as it is. OPTIONS_RECYCLE_INPUT recycles the source bitmap.
        if (bitmap.getWidth() >= width && bitmap.getHeight() >= height)
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        return bitmap;
    }

    /**
     * 从视频文件中加载缩略图
     */
    private static Bitmap getVideoFrame(String videoPath) {
        Bitmap frameAtTime = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // A negative time asks the retriever for a representative frame.
            frameAtTime = retriever.getFrameAtTime(-1);
        } catch (Throwable t) {
        } finally {
            // Any Throwable is swallowed, so a failure leaves null. The retriever is released in
            // every case.
            try {
                retriever.release();
            } catch (Throwable t) {
            }
        }
        return frameAtTime;
    }

    public static boolean isOversized(int width, int height) {
        return width > 8192 || height > 8192;
    }

}
