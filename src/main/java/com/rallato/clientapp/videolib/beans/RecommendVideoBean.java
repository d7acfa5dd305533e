/*
 * Summary of one course shown as a clickable item: id, title, brief, images, update status and
 * video count. Fields are protected so subclasses such as ListVideoBean reuse them directly.
 * getItemViewType tags the item's layout type, and a click opens the detail screen keyed by
 * lectureId. The boxed counters read back as 0 when null.
 */
package com.rallato.clientapp.videolib.beans;

import android.app.Activity;

import com.rallato.clientapp.videolib.VideoDetailActivity;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class RecommendVideoBean extends BaseBean implements ClickableBean {

    /**
     * Key handed to VideoDetailActivity.start on click; nothing here checks it, so a null id is
     * passed on as it is.
     */
    protected String lectureId;

    protected String brief;

    protected String coverImage;

    protected Integer updateStatus;

    protected Integer videoNumber;

    protected String title;

    protected String titleImage;

    public String getBrief() {
        return brief;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getLectureId() {
        return lectureId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    /**
     * Null reads as 0, the same rule LectureVO uses; the setter still stores null.
     */
    public int getUpdateStatus() {
        return updateStatus == null ? 0 : updateStatus;
    }

    public int getVideoNumber() {
        return videoNumber == null ? 0 : videoNumber;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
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

    @Override
    public int getItemViewType() {
        // ListVideoBean overrides this with 0x1015 so the same data can use another layout.
        return 0x1014;
    }

    @Override
    public void onBeanClick(Activity activity) {
        // The activity passed in is the one used to start the detail screen.
        VideoDetailActivity.start(activity, lectureId);
    }
}
