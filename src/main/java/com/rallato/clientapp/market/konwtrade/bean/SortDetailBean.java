/*
 * Describes one recommendation group: codes, names, three free attributes, a default count, a sort
 * number and the RecommendProductBean products in it. It reports the same type, 4177, as
 * RecommendProductBean, so a MultiTypeAdapter list can mix the two under TradeProductHolder.
 */
package com.rallato.clientapp.market.konwtrade.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 精准推荐列表对象
 */
public class SortDetailBean extends BaseBean implements ClickableBean {

    private String attribute1;

    private String attribute2;

    private String attribute3;

    /**
     * Boxed with no default, and its getter passes null through, unlike the counters of
     * RecommendProductBean. Unboxing an unset value throws NullPointerException.
     */
    private Integer defaultNum;

    private String id;

    private String modelType;

    private String recommendCode;

    private String recommendName;

    /**
     * Starts as an empty list, so the getter returns non-null until the setter is given null.
     */
    private List<RecommendProductBean> recommendProductDtoList = new ArrayList<>();

    private String recommendType;

    /**
     * A String here, while RecommendProductBean keeps its sort number as an Integer.
     */
    private String sortNum;

    private String viewName;

    public String getAttribute1() {
        return attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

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

    public List<RecommendProductBean> getRecommendProductDtoList() {
        return recommendProductDtoList;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public String getSortNum() {
        return sortNum;
    }

    public String getViewName() {
        return viewName;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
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

    public void setRecommendProductDtoList(List<RecommendProductBean> recommendProductDtoList) {
        // Replaces the initial empty list with the given one as is, null included.
        this.recommendProductDtoList = recommendProductDtoList;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    @Override
    public int getItemViewType() {
        // Same type as RecommendProductBean, so KnowTradeAdapter also shows this bean as blank.
        return 4177;
    }
}
