/*
 * Carries a title and its product detail text for one titled brief section of the detail view,
 * with plain accessors and no logic.
 */
package com.rallato.clientapp.market.detail.bean;

import com.rallato.library.bean.BaseBean;

/**
 * 详情 ，带标题的简介
 */
public class BriefTitleBean extends BaseBean {

    private String productDetails;
    private String title;

    public String getProductDetails() {
        return productDetails;
    }

    public String getTitle() {
        return title;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
