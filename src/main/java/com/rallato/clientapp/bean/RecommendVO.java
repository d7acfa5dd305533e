/*
 * Collects recommended content in three lists: articles under industry news, articles under
 * professional knowledge, and RecommendVideoBean videos. Each list is null until its setter runs,
 * and getters return the stored lists themselves, so changes made through a getter's result show
 * up in this object.
 */
package com.rallato.clientapp.bean;

import com.rallato.clientapp.videolib.beans.RecommendVideoBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class RecommendVO extends BaseBean {

    private List<ArticleVO> industryNews;
    private List<ArticleVO> professionalKnowledge;
    private List<RecommendVideoBean> videoList;

    public List<ArticleVO> getIndustryNews() {
        return industryNews;
    }

    public List<ArticleVO> getProfessionalKnowledge() {
        return professionalKnowledge;
    }

    public List<RecommendVideoBean> getVideoList() {
        return videoList;
    }

    public void setIndustryNews(List<ArticleVO> industryNews) {
        this.industryNews = industryNews;
    }

    public void setProfessionalKnowledge(List<ArticleVO> professionalKnowledge) {
        this.professionalKnowledge = professionalKnowledge;
    }

    public void setVideoList(List<RecommendVideoBean> videoList) {
        this.videoList = videoList;
    }
}
