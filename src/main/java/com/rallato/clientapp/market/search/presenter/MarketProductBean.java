/*
 * Maps one product search result onto a list row type and a click destination, both chosen from
 * its recommendId. getItemViewType and onBeanClick each switch on that id, so a row's layout and
 * where a tap leads come from the same value. The remaining members hold the server fields.
 * getRecommendLabel turns the numeric recommendLabel into display text.
 */
package com.rallato.clientapp.market.search.presenter;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.detail.bean.BasePriceBean;
import com.rallato.library.listener.ItemViewTypeProvider;
import com.rallato.library.entity.ClickableBean;

public class MarketProductBean extends BasePriceBean implements ClickableBean, ItemViewTypeProvider {
    private String recommendId;
    private String productName;
    private String productPrice;
    private String productId;
    private String bitNum;
    /**
     * Default row type, returned by getItemViewType only when recommendId matches none of its
     * cases, so setItemViewType has an effect only for those ids.
     */
    public int itemViewType = 4150;
    private String productViewName;
    private String classDesc;
    private String classCode;
    private int recommendLabel; //2-热门 3-特惠
    /**
     * 推荐图片
     */
    private String recommendPic;
    private String valueId;
    private int sortNum;
    /**
     * 焦点介绍
     */
    private String productFocus;

    @Override
    public int getItemViewType() {
        // Switching on a String calls hashCode on it, so recommendId must be set before this runs;
        // a null id throws NullPointerException.
        switch (recommendId) {
            case "10": {
                return 4150;
            }
            case "11":
            case "12": {
                return 4160;
            }
            case "14": {
                return 4152;
            }
            case "15":
            case "16":
            case "17":
            case "7":
            case "8":
            case "9": {
                return 4199;
            }
        }
        // Fallback for unlisted ids: for example, recommendId "13" or "10" both return the field,
        // which stays 4150 unless it was set.
        return itemViewType;
    }

    @Override
    public void onBeanClick(Activity activity) {
        // Ids "7"–"9" and "15"–"17" open the base product page, "14" opens the detail page without
        // a value id, and "11"/"12" pass valueId as well; "10" and any other id do nothing on
        // click.
        switch (recommendId) {
            case "17":
            case "16":
            case "15":
            case "8":
            case "7":
            case "9": {
                QzdRouterHelper.Companion.openBaseProductDetails(activity, productId);
                break;
            }
            case "14": {
                // The last three arguments are null here; only ids "11" and "12" also send
                // valueId.
                QzdRouterHelper.Companion.openProductDetail(activity, productId, null, null, null);
                break;
            }
            case "12":
            case "11": {
                QzdRouterHelper.Companion.openProductDetail(activity, productId, valueId, null, null);
                break;
            }
        }
    }

    public String getBitNum() {
        return bitNum;
    }


    public String getClassCode() {
        return classCode;
    }

    public String getClassDesc() {
        return classDesc;
    }

    /**
     * Returns productViewName, the same value as getProductViewName.
     */
    public String getCountryName() {
        return productViewName;
    }

    /**
     * Returns recommendPic, the same value as getRecommendPic.
     */
    public String getNationalFlagUrl() {
        return recommendPic;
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


    public String getProductPrice() {
        return productPrice;
    }


    public String getProductViewName() {
        return productViewName;
    }


    public String getRecommendId() {
        return recommendId;
    }

    /**
     * Only 2 and 3 have labels, matching the values noted on the field; 0, 1 or any other value
     * gives an empty string, so the caller gets "" rather than null.
     */
    public String getRecommendLabel() {
        switch (recommendLabel) {
            case 2:
                return "热门";
            case 3:
                return "特惠";

        }
        return "";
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


    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }


    public void setClassDesc(String classDesc) {
        this.classDesc = classDesc;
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

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }
}
