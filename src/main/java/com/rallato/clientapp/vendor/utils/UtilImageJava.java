package com.rallato.clientapp.vendor.utils;

import android.graphics.Bitmap;

/**
 * Picture helpers ({@link VideoThumbnailUtils}) under the name these callers use.
 */
public class UtilImageJava {

    /** A frame of the video scaled to fit width × height; null when it can't be read. */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height) {
        return VideoThumbnailUtils.extractVideoThumbnail(videoPath, width, height);
    }
}
