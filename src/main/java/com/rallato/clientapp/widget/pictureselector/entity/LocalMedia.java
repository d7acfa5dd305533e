package com.rallato.clientapp.widget.pictureselector.entity;

import java.io.Serializable;

/**
 * One picked picture or video: where the file is (path), the file to upload (compressPath; the same file
 * when nothing compressed it), its mime type (pictureType, e.g. "image/jpeg"), a picture's size in pixels and a
 * video's length in milliseconds.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private boolean compressed;
    private String pictureType;
    private long duration;
    private int width;
    private int height;
    private String videoThumbnailPath;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.compressPath = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Whether the picture was cut (cropped); the picker here never crops, so no. */
    public boolean isCut() {
        return false;
    }

    /** The cropped copy's path: none, as nothing is cropped. */
    public String getCutPath() {
        return null;
    }

    /** The file a pick hands on: the compressed copy, or the picked file when there is none. */
    public String getRealResultPath() {
        return compressPath != null ? compressPath : path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** A video's cover picture, when the recorder made one. */
    public String getVideoThumbnailPath() {
        return videoThumbnailPath;
    }

    public void setVideoThumbnailPath(String videoThumbnailPath) {
        this.videoThumbnailPath = videoThumbnailPath;
    }
}
