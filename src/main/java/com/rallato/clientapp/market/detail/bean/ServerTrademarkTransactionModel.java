/*
 * Carries the details of one trademark offered for sale as plain fields, on top of what
 * BasePriceBean holds. Every accessor reads or writes its field directly, with no parsing or
 * checks, so dates, prices and codes stay the strings they were set with. Getters return null for
 * any field never set, except channelPriceType, which is a primitive. The only derived value is
 * getDesc, which builds a one-entry label list from trademarkNumber.
 */
package com.rallato.clientapp.market.detail.bean;

import java.util.ArrayList;
import java.util.List;

public class ServerTrademarkTransactionModel extends BasePriceBean {

    private String applyName;

    /**
     * Stored as a raw string; nothing here parses it or checks its format.
     */
    private String authorizationDate;

    /**
     * beginEffectiveTime and endEffectiveTime are independent strings; no check keeps the begin
     * before the end.
     */
    private String beginEffectiveTime;
    // 大类Id
    private String bigType;
    // 大类名称
    private String bigTypeName;

    /**
     * channelBeginPrice and channelEndPrice hold a range as strings and are neither compared nor
     * parsed here.
     */
    private String channelBeginPrice;

    private String channelEndPrice;
    // 渠道价格类型
    private int channelPriceType;

    private String companyId;

    private String endEffectiveTime;

    private String generalDetails;
    // 图片显示用
    private String[] imageAry;

    /**
     * Independent of imageAry: setting one never updates the other, so callers that need both must
     * set both.
     */
    private String images;
    // 关键字
    private String keyWords;
    // 法律状态
    private String legalStatus;
    // 中类Id
    private String midType;
    // 商品/服务类别代码
    private String productTypeCode;
    // 商品/服务类别名称
    private String productTypeName;
    // 备注
    private String remarks;
    // 小类名称
    private String smallTypeName;
    // 供应商联系方式
    private String supplierContact;
    // 供应商名称
    private String supplierName;
    // 商标详情
    private String trademarkDetails;
    // 商标Id
    private String trademarkId;
    // 商标名称
    private String trademarkName;
    // 商标号
    private String trademarkNo;
    // 商标编号
    private String trademarkNumber;
    // 商标SKU
    private String trademarkSku;

    public String getApplyName() {
        return applyName;
    }

    public String getAuthorizationDate() {
        return authorizationDate;
    }

    public String getBeginEffectiveTime() {
        return beginEffectiveTime;
    }

    /**
     * bigType holds the big class id and bigTypeName its label; the two are set separately and not
     * kept in step.
     */
    public String getBigType() {
        return bigType;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getChannelBeginPrice() {
        return channelBeginPrice;
    }

    public String getChannelEndPrice() {
        return channelEndPrice;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int.
     */
    public int getChannelPriceType() {
        return channelPriceType;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * Returns a new single-entry list on each call, joining the label and trademarkNumber with a
     * semicolon; trademarkNo is not used. A null trademarkNumber gives "商标编号;null", since Java
     * string concatenation writes null as text.
     */
    public List<String> getDesc() {
        List<String> desc = new ArrayList<>();
        desc.add("商标编号;" + trademarkNumber);
        return desc;
    }

    public String getEndEffectiveTime() {
        return endEffectiveTime;
    }

    public String getGeneralDetails() {
        return generalDetails;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements are seen by this
     * bean.
     */
    public String[] getImageAry() {
        return imageAry;
    }

    public String getImages() {
        return images;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public String getLegalStatus() {
        return legalStatus;
    }

    /**
     * Only the mid class id is held; there is no mid class name field, while smallTypeName has no
     * matching id field.
     */
    public String getMidType() {
        return midType;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public String getSupplierContact() {
        return supplierContact;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getTrademarkDetails() {
        return trademarkDetails;
    }

    public String getTrademarkId() {
        return trademarkId;
    }

    public String getTrademarkName() {
        return trademarkName;
    }

    /**
     * trademarkNo and trademarkNumber are separate fields; only trademarkNumber feeds getDesc.
     */
    public String getTrademarkNo() {
        return trademarkNo;
    }

    public String getTrademarkNumber() {
        return trademarkNumber;
    }

    public String getTrademarkSku() {
        return trademarkSku;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setAuthorizationDate(String authorizationDate) {
        this.authorizationDate = authorizationDate;
    }

    public void setBeginEffectiveTime(String beginEffectiveTime) {
        this.beginEffectiveTime = beginEffectiveTime;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setChannelBeginPrice(String channelBeginPrice) {
        this.channelBeginPrice = channelBeginPrice;
    }

    public void setChannelEndPrice(String channelEndPrice) {
        this.channelEndPrice = channelEndPrice;
    }

    public void setChannelPriceType(int channelPriceType) {
        this.channelPriceType = channelPriceType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEndEffectiveTime(String endEffectiveTime) {
        this.endEffectiveTime = endEffectiveTime;
    }

    public void setGeneralDetails(String generalDetails) {
        this.generalDetails = generalDetails;
    }

    /**
     * Keeps the caller's array reference rather than a copy.
     */
    public void setImageAry(String[] imageAry) {
        this.imageAry = imageAry;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setLegalStatus(String legalStatus) {
        this.legalStatus = legalStatus;
    }

    public void setMidType(String midType) {
        this.midType = midType;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    public void setSupplierContact(String supplierContact) {
        this.supplierContact = supplierContact;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTrademarkDetails(String trademarkDetails) {
        this.trademarkDetails = trademarkDetails;
    }

    public void setTrademarkId(String trademarkId) {
        this.trademarkId = trademarkId;
    }

    public void setTrademarkName(String trademarkName) {
        this.trademarkName = trademarkName;
    }

    public void setTrademarkNo(String trademarkNo) {
        this.trademarkNo = trademarkNo;
    }

    /**
     * The list from getDesc is rebuilt on each call, so a new value shows up on the next call.
     */
    public void setTrademarkNumber(String trademarkNumber) {
        this.trademarkNumber = trademarkNumber;
    }

    public void setTrademarkSku(String trademarkSku) {
        this.trademarkSku = trademarkSku;
    }
}
