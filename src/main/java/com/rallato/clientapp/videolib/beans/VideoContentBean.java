package com.rallato.clientapp.videolib.beans;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 描述:视频课程内容
 */
public class VideoContentBean extends BaseBean implements ClickableBean {
    // 课程封面
    private String coverUrl;
    // 时长
    private Long duration;
    // 文件名称
    private String orgFileName;
    // 视频ID
    private String videoId;
    // 视频标题
    private String title;
    // 是否播放中
    private boolean isPlaying;

    /**
     * Equality depends only on videoId, so two items with the same video match even if their other
     * fields differ. Two items whose videoId is null are equal to each other.
     * hashCode also depends only on videoId, so equal items share a hash code.
     */
    @Override
    public boolean equals(Object o) {
        Boolean flag;
        if (o instanceof VideoContentBean) {
            VideoContentBean other = (VideoContentBean) o;
            flag = this.videoId == null ? other.getVideoId() == null : this.videoId.equals(other.getVideoId());
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public int hashCode() {
        return videoId == null ? 0 : videoId.hashCode();
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * A missing duration reads as 0.
     */
    public long getDuration() {
        return duration == null ? 0 : duration;
    }

    public String getOrgFileName() {
        return orgFileName;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * This is a UI state flag set on the client and is not part of equality.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setOrgFileName(String orgFileName) {
        this.orgFileName = orgFileName;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public int getItemViewType() {
        return 0x1018;
    }
}
