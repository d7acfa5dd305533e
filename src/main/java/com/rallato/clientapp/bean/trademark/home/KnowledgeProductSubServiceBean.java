/*
 * A single recommended product inside a product block, carrying ids, names, recommendPic, a label
 * and sort values on top of whatever BasePriceBean holds. Its view type defaults to 536 and can be
 * set at construction or later. A click opens the product detail through QzdRouterHelper, but only
 * for view types 536 and 550.
 */
package com.rallato.clientapp.bean.trademark.home;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.detail.bean.BasePriceBean;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

public class KnowledgeProductSubServiceBean extends BasePriceBean implements ClickableBean {
    public String bitNum;
    public String productId;
    public int recommendLabel;
    public String productFocus;
    public String productName;
    public String productViewName;
    public String recommendId;
    public String recommendPic;
    public int sortNum;
    public String valueId;
    /**
     * Also selects the click behaviour in onBeanClick, so changing it changes what a click opens,
     * not only the view type reported to the list.
     */
    public int itemViewType = 536;

    public String getBitNum() {
        return bitNum;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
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

    public void setBitNum(String bitNum) {
        this.bitNum = bitNum;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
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


    public KnowledgeProductSubServiceBean(){};

    public KnowledgeProductSubServiceBean(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    @Override
    public void onBeanClick(Activity activity) {
        // Returns early whenever ClickUtils.clickThrottle, checked with 300, reports the click as
        // throttled, so nothing opens on that click.
        if(ClickUtils.clickThrottle.isThrottled(300)){
            return;
        }
        // Only 536 and 550 do anything, and a bean with any other view type ignores the click.
        // Case 536 passes only productId, while 550 also passes valueId; the remaining arguments
        // are null in both.
        switch (itemViewType){
            case 536:
                QzdRouterHelper.Companion.openProductDetail(activity, productId, null, null, null);
                break;
            case 550:
                QzdRouterHelper.Companion.openProductDetail(activity,productId,valueId,null,null);
                break;
        }
    }
}
