/*
 * Carries two lists of SortDetailBean groups, both null until set. It does not implement
 * ClickableBean, so placing it directly in either adapter's list would fail the cast.
 */
package com.rallato.clientapp.market.konwtrade.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 推荐产品
 */
public class RecommendBean extends BaseBean {

    private List<SortDetailBean> recommendPatentPositions;

    private List<SortDetailBean> recommendTrademarkPositions;

    public List<SortDetailBean> getRecommendPatentPositions() {
        return recommendPatentPositions;
    }

    public List<SortDetailBean> getRecommendTrademarkPositions() {
        return recommendTrademarkPositions;
    }

    public void setRecommendPatentPositions(List<SortDetailBean> recommendPatentPositions) {
        this.recommendPatentPositions = recommendPatentPositions;
    }

    public void setRecommendTrademarkPositions(List<SortDetailBean> recommendTrademarkPositions) {
        this.recommendTrademarkPositions = recommendTrademarkPositions;
    }
}
