/*
 * One recommended product whose layout and click action both depend on recommendId.
 * getItemViewType maps known ids to fixed view types and otherwise falls back to the itemViewType
 * field. onBeanClick routes the same ids to product, patent transaction or base product detail
 * pages. The class also formats the inherited BasePriceBean price and turns the numeric label into
 * text, and it serves as country data with productViewName as the name and recommendPic as the
 * flag URL.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import android.app.Activity;
import android.content.Context;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.detail.bean.BasePriceBean;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.entity.ClickableBean;

public class RecommendProductModel extends BasePriceBean
        implements ClickableBean,CountryDataInterface {
    /**
     * Fallback view type for recommendIds not listed in getItemViewType. It starts at 4150 and can
     * be changed with setItemViewType, but a listed id always takes precedence over it.
     */
    public int itemViewType = 4150;
    private String bitNum;
    private String classCode;
    private String classDesc;
    private String productFocus;
    private String productId;
    private String productName;
    private String productPrice;
    private String productViewName;
    private String recommendId;
    private int    recommendLabel;
    private String recommendPic;
    private int    sortNum;
    private String valueId;

    public String getBitNum() {
        return bitNum;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getClassDesc() {
        return classDesc;
    }

    @Override
    public String getCountryName() {
        return productViewName;
    }

    @Override
    public int getItemViewType() {
        // recommendId must be set before this call, because a switch on a null String throws
        // NullPointerException. For example, "14" gives 4152, "8" gives 4199 and "99" returns
        // itemViewType.
        switch (recommendId) {

            case "10": //专利
                return 4150;
            // Both trademark ids return 4160, the same view type CountryBean reports.
            case "11": //商标
                return 4160;
            case "12": //国际商标
                return 4160;
            case "14": //专利卖卖
                return 4152;
            case "17": //实用新型专利
            case "16": //外观专利
            case "15": //发明专利申两
            case "9": //计算机软件著作权-服务
            case "8": //图书出版服务
            case "7": //软件产品登记
                return 4199;
        }

        return itemViewType;
    }

    @Override
    public String getNationalFlagUrl() {
        return recommendPic;
    }

    /**
     * 0 -未设置价格
     * 1 -价格面谈
     * 2 -固定价格 - 价格实际值
     * 3 -指定价格 区间值
     * 4 - 起始定价
     */
    public String getPriceStr() {
        // priceType, beginPrice and endPrice come from BasePriceBean. Types 3 and 4 pass the
        // amounts through StringUtils.formatWan, while type 2 appends beginPrice unformatted. Type
        // 0, or any unlisted type, gives an empty string.
        switch (priceType) {

            case 1:
                return "面议";
            case 2:
                return "¥" + beginPrice;

            case 3:
                return "¥" + StringUtils.formatWan(beginPrice) + "-" + StringUtils.formatWan(endPrice);
            case 4:
                return "¥" + StringUtils.formatWan(beginPrice) + "起";

        }
        return "";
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
     * 2热门 3特惠
     */
    public String getRecommendLabel() {
        // Converts the stored int to display text, so this getter does not return what
        // setRecommendLabel received. Every value other than 2 and 3, including the default 0,
        // gives an empty string.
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

    @Override
    public void onBeanClick(Activity activity) {
        // Also needs a non-null recommendId. Id "10" and any unlisted id do nothing. Ids "11" and
        // "12" pass productId and valueId to openProductDetail, and "14" passes only productId to
        // openPatentTransactionDetail.
        switch (recommendId) {
            case "10": //专利
                break;

            case "11": //商标
            case "12": //国际商标
                QzdRouterHelper.Companion.openProductDetail((Context) activity, productId, valueId,
                                            null, null);
                break;

            case "14": //专利卖卖
                QzdRouterHelper.Companion.openPatentTransactionDetail((Context) activity, productId, null);
                break;

            case "17":
            case "16":
            case "15":
            case "9": //计算机软件著作权-服务
            case "8": //图书出版服务
            case "7": //软件产品登记
                // The six ids that share view type 4199 all open the base product details for
                // productId, with no repeated-click guard.
                QzdRouterHelper.Companion.openBaseProductDetails(activity, productId);
                break;
        }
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

    /**
     * Changes only the fallback; it has no effect for ids that getItemViewType lists.
     */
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
