/*
 * Describes one recommended product row, adding ids, names, a picture, a label and a sort number
 * to the price data of BasePriceBean. Its type 4177 gives it a TradeProductHolder in
 * MultiTypeAdapter and a blank holder in KnowTradeAdapter.
 */
package com.rallato.clientapp.market.konwtrade.bean;

import com.rallato.clientapp.market.detail.bean.BasePriceBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 推荐产品
 */
public class RecommendProductBean extends BasePriceBean implements ClickableBean {

    private String bitNum;

    private String productFocus;

    private String productId;

    private String productName;

    private String productTypeCode;

    private String productViewName;

    private String recommendId;

    /**
     * Boxed so it can be absent. The getter turns null into 0.
     */
    private Integer recommendLabel;

    private String recommendPic;

    private Integer sortNum;

    private String valueId;

    public String getBitNum() {
        return bitNum;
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

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public String getProductViewName() {
        return productViewName;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public Integer getRecommendLabel() {
        // Never returns null: a missing label reads as 0, so callers can unbox it without a null
        // check.
        return recommendLabel == null ? 0 : recommendLabel;
    }

    public String getRecommendPic() {
        return recommendPic;
    }

    public Integer getSortNum() {
        // Same rule as the label, so an unset sort number reads the same as an explicit 0.
        return sortNum == null ? 0 : sortNum;
    }

    public String getValueId() {
        return valueId;
    }

    public void setBitNum(String bitNum) {
        this.bitNum = bitNum;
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

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public void setProductViewName(String productViewName) {
        this.productViewName = productViewName;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    /**
     * Null is accepted and stored here, and the getter hides it.
     */
    public void setRecommendLabel(Integer recommendLabel) {
        this.recommendLabel = recommendLabel;
    }

    public void setRecommendPic(String recommendPic) {
        this.recommendPic = recommendPic;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    @Override
    public int getItemViewType() {
        // Shares 4177 with SortDetailBean, so both reach the same holder.
        return 4177;
    }
}
