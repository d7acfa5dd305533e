/*
 * Data holder for one chapter of a course catalogue: a title plus the list of VideoContentBean
 * sections under it, exposed through plain getters and setters.
 */
package com.rallato.clientapp.videolib.beans;

import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 描述:目录
 */
public class ChapterModel extends BaseBean {
    /**
     * May be null until set; the getter hands back this same list, not a copy.
     */
    private List<VideoContentBean> sectionList;
    private String title;

    public List<VideoContentBean> getSectionList() {
        return sectionList;
    }

    public String getTitle() {
        return title;
    }

    public void setSectionList(List<VideoContentBean> sectionList) {
        this.sectionList = sectionList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
