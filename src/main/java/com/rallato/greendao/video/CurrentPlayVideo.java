/*
 * Pairs a lecture id with a video id in a plain mutable holder that can be filled at construction
 * or through the setters.
 */
package com.rallato.greendao.video;

public class CurrentPlayVideo {

    private String lectureId;    //课程id
    private String videoId;    //视频id

    public CurrentPlayVideo(String lectureId, String videoId) {
        this.lectureId = lectureId;
        this.videoId = videoId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Leaves both ids null until the setters are called.
     */
    public CurrentPlayVideo() {
    }
}
