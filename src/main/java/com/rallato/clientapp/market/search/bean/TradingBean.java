/*
 * Holds one trade listing that can describe a general product, a trademark or a patent in a single
 * object, adding these fields to BasePriceBean. The fields fall into a shared product block with
 * names, images, price text, status, stock and a numeric product id, a trademark block with its
 * class list and channel price range, a patent block, and company and service-branch fields. Each
 * field has a plain getter and setter with no validation and no link between blocks. Unset strings
 * read null and unset numbers 0, except classTypes, which starts as an empty list.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.clientapp.market.detail.bean.BasePriceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易展示
 */
public class TradingBean extends BasePriceBean {
    /**
     * bigTypeName : 大类名称
     * channelBeginPrice : 渠道商价格区间起始
     * channelEndPrice : 渠道商价格区间结束
     * channelPriceType : 渠道商价格类型
     */
    public String productPrice, images;
    /**
     * Category names and display names are plain text with no code field of their own in this
     * block.
     */
    public String bigTypeName, productViewName, productName, smallTypeName, recommendPic;
    /**
     * productId is a long here, unlike the String productId in SourceBean, so values moving
     * between the two classes need conversion; stock and status read 0 when unset.
     */
    public long status, stock, productId;
    public String supplierName, supplierContact, keyWords, remarks;
    /**
     * 商标字段
     */
    public String bigType, midType, trademarkId, trademarkName, trademarkNo, trademarkSku, trademarkDetails;
    /**
     * The channel price bounds are whole-number longs, unlike the String productPrice, and no
     * ordering is enforced between begin and end.
     */
    public long salesStatus, channelBeginPrice, channelEndPrice, channelPriceType;
    /**
     * Starts as an empty ArrayList so the class list can be walked without a null check, until
     * setClassTypes replaces it.
     */
    public List<IndustryCategoryBean> classTypes = new ArrayList<>();

    /**
     * The patent fields follow the same name, number, id, sku and details pattern as the trademark
     * fields, plus applyName.
     */
    public String applyName, patentName, patentNo, patentId, patentSku, patentDetails;
    public String legalStatus, patentTypeName, generalDetails;
    /**
     * A numeric code held separately from patentTypeName; the two are set independently and
     * nothing keeps them in step.
     */
    public long patentType;
    /**
     * companyId and the service branch pair share their names with fields in SourceBean but are
     * separate copies here, filled independently.
     */
    public String companyId;
    public String serviceBranch;
    public String serviceBranchName;


    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public String getProductViewName() {
        return productViewName;
    }

    public void setProductViewName(String productViewName) {
        this.productViewName = productViewName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    public String getRecommendPic() {
        return recommendPic;
    }

    public void setRecommendPic(String recommendPic) {
        this.recommendPic = recommendPic;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getStock() {
        return stock;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }

    public long getProductId() {
        return productId;
    }

    /**
     * Takes a long only, with no String overload, so a text id must be parsed by the caller before
     * it is stored.
     */
    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getBigType() {
        return bigType;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public String getMidType() {
        return midType;
    }

    public void setMidType(String midType) {
        this.midType = midType;
    }

    public String getTrademarkId() {
        return trademarkId;
    }

    public String getLegalStatus() {
        return legalStatus;
    }

    public void setLegalStatus(String legalStatus) {
        this.legalStatus = legalStatus;
    }

    public String getPatentTypeName() {
        return patentTypeName;
    }

    public void setPatentTypeName(String patentTypeName) {
        this.patentTypeName = patentTypeName;
    }

    public String getGeneralDetails() {
        return generalDetails;
    }

    public void setGeneralDetails(String generalDetails) {
        this.generalDetails = generalDetails;
    }

    public long getPatentType() {
        return patentType;
    }

    public void setPatentType(long patentType) {
        this.patentType = patentType;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Setter for trademarkId, placed apart from its getter; it is the same plain assignment as the
     * others.
     */
    public void setTrademarkId(String trademarkId) {
        this.trademarkId = trademarkId;
    }

    public String getTrademarkName() {
        return trademarkName;
    }

    public void setTrademarkName(String trademarkName) {
        this.trademarkName = trademarkName;
    }

    public String getTrademarkNo() {
        return trademarkNo;
    }

    public void setTrademarkNo(String trademarkNo) {
        this.trademarkNo = trademarkNo;
    }

    public String getTrademarkSku() {
        return trademarkSku;
    }

    public void setTrademarkSku(String trademarkSku) {
        this.trademarkSku = trademarkSku;
    }

    public String getTrademarkDetails() {
        return trademarkDetails;
    }

    public void setTrademarkDetails(String trademarkDetails) {
        this.trademarkDetails = trademarkDetails;
    }

    public long getSalesStatus() {
        return salesStatus;
    }

    public void setSalesStatus(long salesStatus) {
        this.salesStatus = salesStatus;
    }

    public long getChannelBeginPrice() {
        return channelBeginPrice;
    }

    /**
     * Stores the lower bound as given; for example, begin 500 with end 100 is kept exactly as set,
     * since the two setters never compare values.
     */
    public void setChannelBeginPrice(long channelBeginPrice) {
        this.channelBeginPrice = channelBeginPrice;
    }

    public long getChannelEndPrice() {
        return channelEndPrice;
    }

    public void setChannelEndPrice(long channelEndPrice) {
        this.channelEndPrice = channelEndPrice;
    }

    public long getChannelPriceType() {
        return channelPriceType;
    }

    public void setChannelPriceType(long channelPriceType) {
        this.channelPriceType = channelPriceType;
    }

    public List<IndustryCategoryBean> getClassTypes() {
        return classTypes;
    }

    /**
     * Stores the reference itself, so later edits to the passed list show through getClassTypes,
     * and passing null replaces the empty default.
     */
    public void setClassTypes(List<IndustryCategoryBean> classTypes) {
        this.classTypes = classTypes;
    }

    public String getPatentId() {
        return patentId;
    }

    public void setPatentId(String patentId) {
        this.patentId = patentId;
    }

    public String getPatentName() {
        return patentName;
    }

    /**
     * Plain assignment; the name is not checked against patentNo or patentId.
     */
    public void setPatentName(String patentName) {
        this.patentName = patentName;
    }

    public String getPatentNo() {
        return patentNo;
    }

    public void setPatentNo(String patentNo) {
        this.patentNo = patentNo;
    }

    public String getPatentSku() {
        return patentSku;
    }

    public void setPatentSku(String patentSku) {
        this.patentSku = patentSku;
    }

    public String getPatentDetails() {
        return patentDetails;
    }

    public void setPatentDetails(String patentDetails) {
        this.patentDetails = patentDetails;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getSupplierContact() {
        return supplierContact;
    }

    public void setSupplierContact(String supplierContact) {
        this.supplierContact = supplierContact;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getServiceBranch() {
        return serviceBranch;
    }

    /**
     * Code and display name are set through two separate setters, so a caller changing the branch
     * must update serviceBranchName as well to keep them matching.
     */
    public void setServiceBranch(String serviceBranch) {
        this.serviceBranch = serviceBranch;
    }

    public String getServiceBranchName() {
        return serviceBranchName;
    }

    public void setServiceBranchName(String serviceBranchName) {
        this.serviceBranchName = serviceBranchName;
    }


}
