/*
 * A cart line that pairs a product with its chosen sku, quantity, price, images and sku
 * description list, the owning company, and a selected flag. A Long id serves as the row key, and
 * every field has a plain getter and setter.
 */
package com.rallato.greendao.market;

import java.util.List;

/**
 * A product line of the shopping cart as it is kept on the device.
 */
public class CartGoodsDetailBean {

    private Long id;
    private String productTypeCode;
    private String companyId;
    /**
     * Boxed, so null until set.
     */
    private Long createTime;
    /**
     * Held as given and may be null.
     */
    private List<String> imageAry;
    /**
     * Boxed quantity: getNumber can return null, and unboxing that into an int throws.
     */
    private Integer number;
    private String productId;
    private String productName;
    private String sId;
    private String skuCode;
    private List<String> skuDesc;
    private String skuId;
    /**
     * Primitive, so 0 until set.
     */
    private int status;
    /**
     * The price is held as text, for example "12.50"; a total such as 2 × "12.50" = 25.00 needs it
     * parsed first.
     */
    private String unitPrice;
    private String trademarkTypeId;
    private String trademarkTypeName;
    /**
     * False until set, so a new line starts unselected.
     */
    private boolean selected;

    public CartGoodsDetailBean() {
    }

    /**
     * Takes all seventeen fields in declaration order and stores both lists as given, without
     * copying them.
     */
    public CartGoodsDetailBean(Long id, String productTypeCode, String companyId, Long createTime, List<String> imageAry, Integer number, String productId, String productName, String sId, String skuCode, List<String> skuDesc, String skuId, int status, String unitPrice, String trademarkTypeId, String trademarkTypeName, boolean selected) {
        this.id = id;
        this.productTypeCode = productTypeCode;
        this.companyId = companyId;
        this.createTime = createTime;
        this.imageAry = imageAry;
        this.number = number;
        this.productId = productId;
        this.productName = productName;
        this.sId = sId;
        this.skuCode = skuCode;
        this.skuDesc = skuDesc;
        this.skuId = skuId;
        this.status = status;
        this.unitPrice = unitPrice;
        this.trademarkTypeId = trademarkTypeId;
        this.trademarkTypeName = trademarkTypeName;
        this.selected = selected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public List<String> getImageAry() {
        return imageAry;
    }

    public void setImageAry(List<String> imageAry) {
        this.imageAry = imageAry;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public List<String> getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(List<String> skuDesc) {
        this.skuDesc = skuDesc;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTrademarkTypeId() {
        return trademarkTypeId;
    }

    public void setTrademarkTypeId(String trademarkTypeId) {
        this.trademarkTypeId = trademarkTypeId;
    }

    public String getTrademarkTypeName() {
        return trademarkTypeName;
    }

    public void setTrademarkTypeName(String trademarkTypeName) {
        this.trademarkTypeName = trademarkTypeName;
    }

    /**
     * Read through getSelected rather than an is- accessor.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
