/*
 * Holds transaction data for one patent product: applicant, dates, classification, legal, sales
 * and lock status, stock, supplier details, detail text and a separate channel price range. It
 * extends BasePriceBean, so the displayed price comes from the inherited beginPrice, endPrice,
 * category and priceType through getPrice and getSpannableMoney, not from the channel fields.
 * getDesc is the only method that builds a value. Every other method stores or returns a field
 * unchanged.
 */
package com.rallato.clientapp.market.detail.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专利 产品的交易数据
 */
public class ServerPatentTransactionModel extends BasePriceBean {
    /**
     * applyDate, authorizationDate, createTime and updateTime are kept as strings with no parsing
     * or format check.
     */
    private String applyDate;
    private String applyName;
    private String authorizationDate;
    /**
     * channelBeginPrice, channelEndPrice and channelPriceType parallel the parent's beginPrice,
     * endPrice and priceType. The inherited formatting never reads them, so changing them does not
     * change getPrice output.
     */
    private String channelBeginPrice;
    private String channelEndPrice;
    private int channelPriceType;
    /**
     * A single text value kept apart from the classTypes list and the patentClassTypes array, and
     * this class never derives one from another.
     */
    private String classTypeNames;
    private List<PatentDataCodeModel> classTypes;
    private String companyId;
    private String createTime;
    private String createUser;
    private String generalDetails;
    /**
     * imageAry and patentClassTypes have package access rather than private, so other classes in
     * this package can read or assign them without the accessors.
     */
    String[] imageAry;
    /**
     * A single string beside imageAry, with no conversion between the two here.
     */
    private String images;
    private String keyWords;
    private String legalStatus;
    /**
     * lockStatus, salesStatus, status and patentType are plain ints that read 0 when never set,
     * and this class checks none of their values.
     */
    private int lockStatus;
    String[] patentClassTypes;
    private String patentDetails;
    private String patentId;
    private String patentName;
    /**
     * patentNo and patentNumber are separate fields, and getDesc reads only patentNumber.
     */
    private String patentNo;
    private String patentNumber;
    private String patentSku;
    private int patentType;
    private String patentTypeName;
    private String productTypeCode;
    private String productTypeName;
    private String remarks;
    private int salesStatus;
    private int status;
    /**
     * setStock enforces no lower bound, so any int is stored as given.
     */
    private int stock;
    private String supplierContact;
    private String supplierName;
    private String updateTime;
    private String updateUser;


    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getAuthorizationDate() {
        return authorizationDate;
    }

    public String getChannelBeginPrice() {
        return channelBeginPrice;
    }

    public String getChannelEndPrice() {
        return channelEndPrice;
    }

    public int getChannelPriceType() {
        return channelPriceType;
    }

    public String getClassTypeNames() {
        return classTypeNames;
    }

    public List<PatentDataCodeModel> getClassTypes() {
        return classTypes;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }


    /**
     * Builds a new one-element list on each call, holding the label 专利编号, a semicolon, then
     * patentNumber. For patentNumber "ZL123" the entry ends in ";ZL123", and a null patentNumber
     * appears as the text null. Callers may change the returned list without touching this bean.
     */
    public List<String> getDesc() {
        ArrayList<String> desc = new ArrayList<>();
        desc.add("专利编号;" + patentNumber);
        return desc;
    }


    public String getGeneralDetails() {
        return generalDetails;
    }

    /**
     * Returns the stored array, not a copy, so changes made through it appear in this bean.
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

    public int getLockStatus() {
        return lockStatus;
    }

    public String[] getPatentClassTypes() {
        return patentClassTypes;
    }

    public String getPatentDetails() {
        return patentDetails;
    }

    public String getPatentId() {
        return patentId;
    }

    public String getPatentName() {
        return patentName;
    }

    public String getPatentNo() {
        return patentNo;
    }

    public String getPatentNumber() {
        return patentNumber;
    }

    public String getPatentSku() {
        return patentSku;
    }

    public int getPatentType() {
        return patentType;
    }

    public String getPatentTypeName() {
        return patentTypeName;
    }

    /**
     * Text like the code in ProductDetailBean, but this class has no isService check of its own.
     */
    public String getProductTypeCode() {
        return productTypeCode;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getSalesStatus() {
        return salesStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getStock() {
        return stock;
    }

    public String getSupplierContact() {
        return supplierContact;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setAuthorizationDate(String authorizationDate) {
        this.authorizationDate = authorizationDate;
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

    public void setClassTypeNames(String classTypeNames) {
        this.classTypeNames = classTypeNames;
    }

    public void setClassTypes(List<PatentDataCodeModel> classTypes) {
        this.classTypes = classTypes;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setGeneralDetails(String generalDetails) {
        this.generalDetails = generalDetails;
    }

    /**
     * Stores the caller's array reference, so later changes the caller makes to that array are
     * visible here.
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

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setPatentClassTypes(String[] patentClassTypes) {
        this.patentClassTypes = patentClassTypes;
    }

    public void setPatentDetails(String patentDetails) {
        this.patentDetails = patentDetails;
    }

    public void setPatentId(String patentId) {
        this.patentId = patentId;
    }

    public void setPatentName(String patentName) {
        this.patentName = patentName;
    }

    public void setPatentNo(String patentNo) {
        this.patentNo = patentNo;
    }

    public void setPatentNumber(String patentNumber) {
        this.patentNumber = patentNumber;
    }

    public void setPatentSku(String patentSku) {
        this.patentSku = patentSku;
    }

    public void setPatentType(int patentType) {
        this.patentType = patentType;
    }

    public void setPatentTypeName(String patentTypeName) {
        this.patentTypeName = patentTypeName;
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

    public void setSalesStatus(int salesStatus) {
        this.salesStatus = salesStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSupplierContact(String supplierContact) {
        this.supplierContact = supplierContact;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
