/*
 * Records a playback position for one video id in a plain mutable pair.
 */
package com.rallato.greendao.video;

public class VideoPlayerPosition {

    private String videoId;    //视频id
    private long position;    //播放进度

    public VideoPlayerPosition(String videoId, long position) {
        this.videoId = videoId;
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Leaves videoId null and position 0 until the setters are called.
     */
    public VideoPlayerPosition() {
    }
}
