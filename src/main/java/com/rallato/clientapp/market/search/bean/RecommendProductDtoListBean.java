/*
 * One recommended product on the shop home page, with its names, id, category, price type and
 * range, picture, recommendation ids and sort data. Every field is public and also has a getter
 * and setter. getItemViewType returns a fixed 4201, and a tap opens the product detail page by
 * productId.
 */
package com.rallato.clientapp.market.search.bean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 商城首页推荐商品
 */
public class RecommendProductDtoListBean extends BaseBean implements ClickableBean {

    public String productName;
    public String productViewName;
    public String productId;
    public int category;
    public String valueId;
    /**
     * Already an int here, unlike MarketServiceProjectBean, which stores the price type as a
     * string and parses it.
     */
    public int priceType;
    /**
     * beginPrice and endPrice are plain strings, and no formatting happens in this class.
     */
    public String beginPrice;
    public String endPrice;
    public String recommendPic;
    public String recommendId;

    public String productFocus;
    public String bitNum;
    /**
     * Declared on this class, which extends BaseBean rather than SortBaseBean; getSortNum and
     * setSortNum both use this field.
     */
    public int sortNum;
    public int recommendLabel;

    public String getBeginPrice() {
        return beginPrice;
    }

    public String getBitNum() {
        return bitNum;
    }

    public int getCategory() {
        return category;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getProductFocus() {
        return productFocus;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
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

    public String getValueId() {
        return valueId;
    }

    @Override
    public void onBeanClick(Activity activity) {
        // The tap is dropped while ClickUtils reports a fast click for the 300 interval, so quick
        // repeat taps don't each start a navigation.
        if (ClickUtils.INSTANCE.isFastClick(300)) {
            return;
        }

        // Only a null productId is skipped. Any other value, empty included, goes to the router
        // with null for the remaining three arguments.
        if (null != productId) {            // 商品ID
            QzdRouterHelper.Companion.openProductDetail(activity, productId, null, null, null);
        }
    }

    public void setBeginPrice(String beginPrice) {
        this.beginPrice = beginPrice;
    }

    public void setBitNum(String bitNum) {
        this.bitNum = bitNum;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setProductFocus(String productFocus) {
        this.productFocus = productFocus;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    /**
     * A constant, so every instance uses the same adapter layout whatever its category or
     * priceType.
     */
    @Override
    public int getItemViewType() {
        return 4201;
    }
}
