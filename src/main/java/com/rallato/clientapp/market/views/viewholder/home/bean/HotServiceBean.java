/*
 * One product in a recommended-products group. It carries the product's ids, names, price text,
 * picture, label and sort position, along with the price fields inherited from BasePriceBean. It
 * reports view type 4168, and a click opens the base product details page for productId after a
 * repeated-click guard.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.detail.bean.BasePriceBean;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

/**
 * @description 热门商品
 */
public class HotServiceBean extends BasePriceBean implements ClickableBean {
    private String bitNum;
    private String productId;
    private String productName;
    private String productPrice;
    private String   productViewName;
    private String recommendId;
    /**
     * Kept and returned as the raw int; this class does no mapping of the label to text.
     */
    private int    recommendLabel;
    private String recommendPic;
    /**
     * An int, so an unset sort position reads as 0 rather than null.
     */
    private int    sortNum;

    public String getBitNum() {
        return bitNum;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductViewName() {
        return productViewName;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public int getRecommendLabel() {
        return recommendLabel;
    }

    public String getRecommendPic() {
        return recommendPic;
    }

    public int getSortNum() {
        return sortNum;
    }

    @Override
    public int getItemViewType() {
        return 4168;
    }

    @Override
    public void onBeanClick(Activity activity) {
        // Returns early and opens nothing whenever ClickUtils.isFastClick(300) is true, which
        // keeps a rapid repeat click from opening the details page again.
        if (ClickUtils.Companion.isFastClick(300)) return;
        // productId is passed as stored, with no null or empty check before routing.
        QzdRouterHelper.Companion.openBaseProductDetails(activity, productId);
    }

    public void setBitNum(String bitNum) {
        this.bitNum = bitNum;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductViewName(String productViewName) {
        this.productViewName = productViewName;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public void setRecommendLabel(int recommendLabel) {
        this.recommendLabel = recommendLabel;
    }

    public void setRecommendPic(String recommendPic) {
        this.recommendPic = recommendPic;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

}
