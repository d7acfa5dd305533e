/*
 * Image attachment content: the server image URL, pixel width and height, original file size and
 * whether the original was sent, on top of the shared upload state. Thumbnail, large and original
 * URLs are derived from imageUrl, and the server URL accessors map onto it.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import android.support.annotation.NonNull;

import java.util.Set;

public class QMsgContentImage extends QMsgContentFileClassBase {
    private String imageUrl = "";
    private long imgWidth = 0;
    private long imgHeight = 0;
    private long originImgSize = 0;
    private boolean isOrigin;

    @SuppressWarnings("unused")
    public QMsgContentImage() {
    }

    @Override
    void collectSkipField(@NonNull Set<String> accumulate) {

    }

    /**
     * Appends a query parameter to imageUrl as stored; with an empty imageUrl the result is just
     * "&type=large".
     */
    public String getBigUrl() {
        return imageUrl + "&type=large";
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getImgHeight() {
        return imgHeight;
    }

    public long getImgWidth() {
        return imgWidth;
    }

    public long getOriginImgSize() {
        return originImgSize;
    }

    public String getOriginUrl() {
        return imageUrl + "&type=origin";
    }

    @Override
    public String getServerUrl() {
        return getImageUrl();
    }

    public String getThumbUrl() {
        return imageUrl + "&type=small";
    }

    public boolean isOrigin() {
        return isOrigin;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImgHeight(long imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(long imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setOrigin(boolean isOrigin) {
        this.isOrigin = isOrigin;
    }

    public void setOriginImgSize(long originImgSize) {
        this.originImgSize = originImgSize;
    }

    @Override
    public void setServerUrl(String serverUrl) {
        setImageUrl(serverUrl);
    }

    @Override
    public String getServerUploadFileType() {
        // Upload type code for images.
        return "1";
    }
}
