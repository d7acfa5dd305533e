/*
 * Data holder for one open course as a whole: title, brief and outline lines, cover and title
 * images, the chapters with their sections, the teachers, play counts, update status and video
 * count. Numeric fields are stored as boxed types so they can be absent. Their getters turn null
 * into 0 and return primitives, while the setters accept the boxed type, so a null can be stored
 * but is never read back.
 */
package com.rallato.clientapp.videolib.beans;

import java.util.List;

public class LectureVO {
    // 一句话简介
    private String brief;
    // 目录
    private List<ChapterModel> chapterList;
    // 大纲
    private List<String> content;
    // 视频封面
    private String coverImage;
    // 初始播放次数
    private Long initTimesPlay;
    // 视频公开课ID
    private String lectureId;
    // 真实播放次数
    private Long realTimesPlay;
    // 教授（导师）列表
    List<VideoTeacherBean> teacherList;
    // 标题
    private String title;
    // 标题图片
    private String titleImage;
    // 更新状态
    private Integer updateStatus;
    // 共计视频个数
    private Integer videoNumber;

    public String getBrief() {
        return brief;
    }

    /**
     * Returns the stored list itself, so it may be null and changes made to it through the result
     * change this object.
     */
    public List<ChapterModel> getChapterList() {
        return chapterList;
    }

    public List<String> getContent() {
        return content;
    }

    public String getCoverImage() {
        return coverImage;
    }

    /**
     * Unboxes the stored Long; an unset or null count reads as 0 instead of throwing a
     * NullPointerException on unboxing. The initial and real counts are kept apart and never added
     * together here.
     */
    public long getInitTimesPlay() {
        return initTimesPlay == null ? 0 : initTimesPlay;
    }

    public String getLectureId() {
        return lectureId;
    }

    public long getRealTimesPlay() {
        return realTimesPlay == null ? 0 : realTimesPlay;
    }

    public List<VideoTeacherBean> getTeacherList() {
        return teacherList;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    /**
     * Null reads as 0, so a caller cannot tell an absent status from an explicit 0.
     */
    public int getUpdateStatus() {
        return updateStatus == null ? 0 : updateStatus;
    }

    /**
     * Same null-to-0 rule; this is the stored count and is not worked out from chapterList or its
     * sections.
     */
    public int getVideoNumber() {
        return videoNumber == null ? 0 : videoNumber;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setChapterList(List<ChapterModel> chapterList) {
        this.chapterList = chapterList;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setInitTimesPlay(Long initTimesPlay) {
        this.initTimesPlay = initTimesPlay;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public void setRealTimesPlay(Long realTimesPlay) {
        this.realTimesPlay = realTimesPlay;
    }

    public void setTeacherList(List<VideoTeacherBean> teacherList) {
        this.teacherList = teacherList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public void setUpdateStatus(Integer updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setVideoNumber(Integer videoNumber) {
        this.videoNumber = videoNumber;
    }
}
