/*
 * Describes one service product in a market search result: its name, company, price range,
 * teacher, subsidy, patent match data and product type codes. getSpannableMoney turns the price
 * fields into styled text through MarkPriceType, after first adjusting the price type for three
 * product type codes. onBeanClick drops rapid repeat taps and opens the product detail page by
 * productId. The view type is a mutable field, so a caller can show the same bean with a different
 * layout through setItemViewType.
 */
package com.rallato.clientapp.market.search.bean;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.text.SpannableStringBuilder;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.MarkPriceType;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * 服务项目item
 *
 */
public class MarketServiceProjectBean extends BaseBean implements ClickableBean {

    private String productName;
    private String categoryId;
    private String markTypeCode;
    private String markTypeName;
    private String images;
    private String companyName;
    private String companyId;
    /**
     * Kept as a string and parsed to an int only inside getSpannableMoney.
     */
    private String priceType;
    /**
     * beginPrice and endPrice are passed unchanged to MarkPriceType, which decides how the range
     * is shown.
     */
    private String beginPrice;
    private String endPrice;
    private String teacherName;
    private String teacherBrief;
    private int    subsidyType;
    /**
     * Defaults to an empty string rather than null, so reading it before setSubsidyMoney gives a
     * non-null value.
     */
    private String subsidyMoney = "";
    private String productDesc;            //服务简介
    private String productCode;            // 服务编码
    private String productTypeName;           // 服务子类目名称
    private String productTypeCode;             // 服务子类目code
    private int servicePeriod;           // 服务周期
    private int matchDegree;           // 专利匹配度
    private List<String> patentKeyNames;      //  专利关键词
    private int recommendLabel;     // 推荐标签
    private String productId;     // 商品Id
    /**
     * Defaults to 4166 and is what getItemViewType returns; setItemViewType changes it for one
     * instance. A subclass that overrides getItemViewType, as PatentTradingBean does, ignores this
     * field.
     */
    public int itemViewType = 4166;   // viewType
    private String typeCode;
    private String typeName;


    public String getBeginPrice() {
        return beginPrice;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public String getImages() {
        return images;
    }

    /**
     * Returns the per-instance field rather than a constant, so beans of this one class can drive
     * different adapter layouts.
     */
    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    public String getMarkTypeCode() {
        return markTypeCode;
    }

    public String getMarkTypeName() {
        return markTypeName;
    }

    public int getMatchDegree() {
        return matchDegree;
    }

    public List<String> getPatentKeyNames() {
        return patentKeyNames;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductDesc() {
        return productDesc;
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

    public String getProductTypeName() {
        return productTypeName;
    }

    public int getRecommendLabel() {
        return recommendLabel;
    }

    public int getServicePeriod() {
        return servicePeriod;
    }

    /**
     * 按价格类型生成价格文本
     */
    public SpannableStringBuilder getSpannableMoney(Context ctx,
                                                    @ColorRes int valueColorResId,
                                                    @DimenRes int valueTextSizeDimenId) {
        // The stored string is parsed to the price type code, and the switch below may override
        // the result for the three listed product type codes.
        int priceType = ParseUtils.parseInt(getPriceType());

        boolean isSpecInquiryPrice = false;
        // 商标、专利、版权类商品：价格类型不为1时按4处理
        switch (productTypeCode == null ? "" : productTypeCode) {
            case "1000001":   // 商标
            case "1000002":   // 专利
            case "1000003":   // 版权
                if (priceType != 1) {
                    priceType = 4;
                }
                // The flag is set for all three codes, even when priceType stays 1. No break
                // follows, but this is the switch's last statement, so nothing else runs.
                isSpecInquiryPrice = true;
        }

        // All text and styling come from MarkPriceType; this method supplies only the adjusted
        // price type, the raw begin and end prices, the inquiry flag and the colour and size
        // resources.
        return MarkPriceType.Companion.getSpannableListServicePrice(ctx, priceType, valueColorResId, valueTextSizeDimenId, getBeginPrice(), getEndPrice(), isSpecInquiryPrice);
    }

    public String getSubsidyMoney() {
        return subsidyMoney;
    }

    public int getSubsidyType() {
        return subsidyType;
    }

    public String getTeacherBrief() {
        return teacherBrief;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * The tap is dropped when ClickUtils reports a fast click for the 300 interval. Otherwise the
     * detail page opens only when productId is non-null, with null for the other three routing
     * arguments.
     */
    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.INSTANCE.isFastClick(300)) {
            return;
        }

        if (null != productId) {
            QzdRouterHelper.Companion.openProductDetail(activity, productId, null, null, null);
        }
    }

    public void setBeginPrice(String beginPrice) {
        this.beginPrice = beginPrice;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * Unlike the other setters it returns this, so it can be chained right after construction.
     */
    public MarketServiceProjectBean setItemViewType(int defType) {
        itemViewType = defType;
        return this;
    }

    public void setMarkTypeCode(String markTypeCode) {
        this.markTypeCode = markTypeCode;
    }

    public void setMarkTypeName(String markTypeName) {
        this.markTypeName = markTypeName;
    }

    public void setMatchDegree(int matchDegree) {
        this.matchDegree = matchDegree;
    }

    public void setPatentKeyNames(List<String> patentKeyNames) {
        this.patentKeyNames = patentKeyNames;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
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

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public void setRecommendLabel(int recommendLabel) {
        this.recommendLabel = recommendLabel;
    }

    public void setServicePeriod(int servicePeriod) {
        this.servicePeriod = servicePeriod;
    }

    public void setSubsidyMoney(String subsidyMoney) {
        this.subsidyMoney = subsidyMoney;
    }

    public void setSubsidyType(int subsidyType) {
        this.subsidyType = subsidyType;
    }

    public void setTeacherBrief(String teacherBrief) {
        this.teacherBrief = teacherBrief;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
