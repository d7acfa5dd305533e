package com.rallato.clientapp.widget.pictureselector.config;

/**
 * The kinds a pick asks for (ofAll, ofImage, ofVideo, ofAudio) and the kind of a picked item's mime type
 * ("image/png", "video/mp4"...).
 */
public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** The system pickers' mime filter for a kind. */
    public static String mimeOf(int kind) {
        switch (kind) {
            case 1: return "image/*";
            case 2: return "video/*";
            case 3: return "audio/*";
            default: return "*/*";
        }
    }

    /** 1 a picture (also anything else), 2 a video, 3 audio. */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) return 1;
        if (pictureType.startsWith("video")) return 2;
        if (pictureType.startsWith("audio")) return 3;
        return 1;
    }

    /** 1 a picture, 2 a video. */
    public static int pictureToVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video") ? 2 : 1;
    }

    public static boolean isGif(String pictureType) {
        return "image/gif".equalsIgnoreCase(pictureType);
    }

    /** A picture's mime type (the share screen's check). */
    public static boolean isPicture(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    /** The video's length in ms, 0 when it can't be read. */
    public static long getLocalVideoDuration(String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException unreadable) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
