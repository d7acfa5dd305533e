/*
 * Holds one recommendation zone as plain public fields with matching getters and setters,
 * including the list of recommended products it carries. The product list starts as an empty
 * ArrayList, so a newly built zone can be iterated without a null check until a setter replaces
 * it.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.library.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendZoneBean extends BaseBean {

    /**
     * id: "string"
     * defaultNum: 0
     * recommendCode: ""
     * recommendName: ""
     * recommendProductDtoList: [{...}]
     */
    public String id, modelType, viewName, recommendCode, recommendName, recommendType;
    /**
     * Primitive int, so it reads 0 whenever it is never set.
     */
    public int defaultNum;
    /**
     * Starts empty rather than null, and the getter hands back this same reference, so callers
     * that add to the returned list change the zone's own contents.
     */
    public List<RecommendProductDtoListBean> recommendProductDtoList = new ArrayList<>();

    public int getDefaultNum() {
        return defaultNum;
    }

    public void setDefaultNum(int defaultNum) {
        this.defaultNum = defaultNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public List<RecommendProductDtoListBean> getRecommendProductDtoList() {
        return recommendProductDtoList;
    }

    /**
     * Stores the given reference as is, with no copy and no null check; passing null undoes the
     * empty-list default, and later changes to the passed list show through the getter.
     */
    public void setRecommendProductDtoList(List<RecommendProductDtoListBean> recommendProductDtoList) {
        this.recommendProductDtoList = recommendProductDtoList;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }
}
