/*
 * Describes one block of recommended products: its codes, names, three free attributes, sort and
 * display values, and the list of products it contains, each a KnowledgeProductSubServiceBean. The
 * block acts as a clickable list item. Its view type is chosen from recommendCode when that code
 * is one of five known channels, and otherwise from the itemViewType field. All fields are public,
 * so code can set them directly as well as through the setters.
 */
package com.rallato.clientapp.bean.trademark.home;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeProductServiceListBean extends BaseBean  implements ClickableBean {
    public String attribute1;
    public String attribute2;
    public String attribute3;
    public int defaultNum;
    public String id;
    public String modelType;
    public String operateType;
    public String recommendCode;
    public String recommendName;
    /**
     * Starts as an empty list, so a freshly built bean returns a non-null list;
     * setRecommendProductDtoList can still replace it with null.
     */
    public List<KnowledgeProductSubServiceBean> recommendProductDtoList = new ArrayList<>();
    public String recommendType;
    public String sortNum;
    public String viewName;
    /**
     * Defaults to 533, the same value QZD-TRADEMARK-CHANNEL maps to, and it is only returned when
     * recommendCode matches none of the five codes.
     */
    public int itemViewType = 533;

    public String getAttribute1() {
        return attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public int getDefaultNum() {
        return defaultNum;
    }

    public String getId() {
        return id;
    }

    /**
     * Maps known channel codes to view types. For example, QZD-PATENT-CHANNEL gives 534 and
     * QZD-INTERNATIONAL-TRADEMARK-CHANNEL gives 545. A null recommendCode falls back to the
     * stored itemViewType.
     */
    @Override
    public int getItemViewType() {
        // A null code is replaced by an empty string first, because a Java switch on a null String
        // throws NullPointerException.
        switch (recommendCode == null ? "" : recommendCode){
            case "QZD-PATENT-CHANNEL":
                return 534;
            case "QZD-TRADEMARK-CHANNEL":
                return 533;
            case "QZD-COPYRIGHT-CHANNEL":
                return 535;
            case "QZD-INTERNATIONAL-PATENT-CHANNEL":
                return 546;
            case "QZD-INTERNATIONAL-TRADEMARK-CHANNEL":
                return 545;
        }
        // Reached for null and for any code outside the five cases. For example, a bean built with
        // itemViewType 600 and recommendCode QZD-PATENT-CHANNEL still reports 534, because the
        // matching case returns before this line.
        return itemViewType;
    }

    public String getModelType() {
        return modelType;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public List<KnowledgeProductSubServiceBean> getRecommendProductDtoList() {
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

    public void setDefaultNum(int defaultNum) {
        this.defaultNum = defaultNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public void setRecommendProductDtoList(List<KnowledgeProductSubServiceBean> recommendProductDtoList) {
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

    public KnowledgeProductServiceListBean(){};
    /**
     * Sets the fallback view type; as traced in getItemViewType, it takes effect only when
     * recommendCode is null or not one of the five codes.
     */
    public KnowledgeProductServiceListBean(int itemViewType) {
        this.itemViewType = itemViewType;
    }

}
