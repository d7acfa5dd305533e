/*
 * Describes one recommendation group received as data: its id, code, name, type fields, display
 * name, ordering values and the list of HotServiceBean products it contains. It only stores
 * values. It is not clickable and reports no view type, so the products in the list carry the view
 * types and click handling.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public class QZDHotServiceVO extends BaseBean {

    /**
     * defaultNum and sortNum are Integer, so they can be null. Unboxing a null into an int throws
     * NullPointerException, so callers must check before doing so.
     */
    private Integer defaultNum;
    private String id;
    private String modelType;
    private String recommendCode;
    private String recommendName;
    /**
     * The getter returns this same list object, and the field is null until set.
     */
    private List<HotServiceBean> recommendProductDtoList;
    private String recommendType;
    private Integer sortNum;
    private String viewName;

    public Integer getDefaultNum() {
        return defaultNum;
    }

    public String getId() {
        return id;
    }

    public String getModelType() {
        return modelType;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public List<HotServiceBean> getRecommendProductDtoList() {
        return recommendProductDtoList;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public Integer getSortNum() {
        return sortNum;
    }

    public String getViewName() {
        return viewName;
    }

    public void setDefaultNum(Integer defaultNum) {
        this.defaultNum = defaultNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public void setRecommendProductDtoList(List<HotServiceBean> recommendProductDtoList) {
        this.recommendProductDtoList = recommendProductDtoList;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }
}
