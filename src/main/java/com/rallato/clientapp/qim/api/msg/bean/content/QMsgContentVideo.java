/*
 * Holds a video message's frame width and height, duration and cloud URL as file-class content,
 * which MsgContentType.parseContent fills from JSON. The base class's generic server-URL getter
 * and setter both go to videoUrl, so upload code that knows only the base type reads and writes
 * the same field. The snapshot URL is derived from that field on each call and is never stored.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Set;

/**
 * 视频消息
 */
public class QMsgContentVideo extends QMsgContentFileClassBase {
    /**
     * 视频图像宽度
     */
    private long imgWidth = 0;

    /**
     * 视频图像高度
     */
    private long imgHeight = 0;

    /**
     * 视频时长
     */
    private long duration = 0;

    /**
     * 视频云URL
     */
    private String videoUrl = "";

    public long getDuration() {
        return duration;
    }

    public long getImgHeight() {
        return imgHeight;
    }

    public long getImgWidth() {
        return imgWidth;
    }

    /**
     * 说明【对外接口】文件上传完成后，获取服务器的URL
     */
    @Override
    public String getServerUrl() {
        return getVideoUrl();
    }

    /**
     * 获取预览截图的url
     */
    public String getShotImgUrl() {
        // A null or empty videoUrl gives "" instead of a bare suffix; otherwise the suffix is
        // appended as is, so "v?id=9" becomes "v?id=9&type=snapshot".
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        }
        return videoUrl + "&type=snapshot";
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setImgHeight(long imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(long imgWidth) {
        this.imgWidth = imgWidth;
    }

    /**
     * 说明【对外接口】设置文件云URL
     */
    @Override
    public void setServerUrl(String url) {
        setVideoUrl(url);
    }

    public void setVideoUrl(String vUrl) {
        videoUrl = vUrl;
    }

    /**
     * Adds no names and leaves the set unchanged, so this subclass adds no field of its own to it.
     */
    @Override
    void collectSkipField(@NonNull Set<String> names) {

    }

    /**
     * 说明【对外接口】文件上传时候，服务器要求写的类型值
     */
    @Override
    public String getServerUploadFileType() {
        return "3";
    }

}
