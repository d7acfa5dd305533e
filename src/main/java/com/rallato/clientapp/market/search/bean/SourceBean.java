/*
 * Holds one product record as public fields with getters and setters: ids, names, descriptive
 * text, price, currency and unit as strings, service branch, case and project codes with their
 * display names, status and product type as longs, plus category, column name, images and SKU
 * attribute keys. Prices are kept as text, so no arithmetic or formatting happens here. Unlike the
 * list in RecommendZoneBean, skuAttrKey has no initializer and stays null until it is set.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public class SourceBean extends BaseBean {
    /**
     * Every one of these is a String, so numeric-looking values such as productPrice keep whatever
     * text they were given; each service code field has a matching Name field for its label, and
     * the two are set separately.
     */
    public String companyId, productId, productName, productDetails, productViewName, recommendPic, productFocus, productPoint, productPrice, currency, unit,serviceBranch,serviceCase,serviceProject,serviceBranchName,serviceCaseName,serviceProjectName;
    /**
     * Both are long and read 0 when unset.
     */
    public long status, productType;
    /**
     * A single String rather than a list, so all image data for the record shares one text value.
     */
    public String images;
    /**
     * Kept apart from productPrice; nothing in this class keeps the two consistent.
     */
    public String minPrice;
    public String columnName;
    /**
     * Primitive int, so it reads 0 when unset.
     */
    public int category;
    /**
     * No initializer, so this is null until setSkuAttrKey runs; callers must check before
     * iterating.
     */
    public List<String> skuAttrKey;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public String getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    public String getProductViewName() {
        return productViewName;
    }

    public void setProductViewName(String productViewName) {
        this.productViewName = productViewName;
    }

    public String getRecommendPic() {
        return recommendPic;
    }

    public void setRecommendPic(String recommendPic) {
        this.recommendPic = recommendPic;
    }

    public String getProductFocus() {
        return productFocus;
    }

    public void setProductFocus(String productFocus) {
        this.productFocus = productFocus;
    }

    public String getProductPoint() {
        return productPoint;
    }

    public void setProductPoint(String productPoint) {
        this.productPoint = productPoint;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getProductType() {
        return productType;
    }

    public void setProductType(long productType) {
        this.productType = productType;
    }

    /**
     * The int overload widens its argument to long, so setProductType(3) and setProductType(3L)
     * both store 3L, and callers holding either type need no cast.
     */
    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getServiceCase() {
        return serviceCase;
    }

    public void setServiceCase(String serviceCase) {
        this.serviceCase = serviceCase;
    }

    public String getServiceProject() {
        return serviceProject;
    }

    public void setServiceProject(String serviceProject) {
        this.serviceProject = serviceProject;
    }

    public String getServiceBranch() {
        return serviceBranch;
    }

    public void setServiceBranch(String serviceBranch) {
        this.serviceBranch = serviceBranch;
    }

    public String getServiceCaseName() {
        return serviceCaseName;
    }

    public void setServiceCaseName(String serviceCaseName) {
        this.serviceCaseName = serviceCaseName;
    }

    public String getServiceProjectName() {
        return serviceProjectName;
    }

    public void setServiceProjectName(String serviceProjectName) {
        this.serviceProjectName = serviceProjectName;
    }

    public String getServiceBranchName() {
        return serviceBranchName;
    }

    public void setServiceBranchName(String serviceBranchName) {
        this.serviceBranchName = serviceBranchName;
    }

    public List<String> getSkuAttrKey() {
        return skuAttrKey;
    }

    /**
     * Stores the given list reference itself, so later edits to that list show through
     * getSkuAttrKey.
     */
    public void setSkuAttrKey(List<String> skuAttrKey) {
        this.skuAttrKey = skuAttrKey;
    }
}
