/*
 * Holds the full detail of one product: identity, images, prices, category and type codes, detail
 * text, and the nested SKU map, attribute value map, SPU list and FAQ list. The nested collections
 * hold ServerSkuModel, AttributeValueModel, ProductSpuBean and QuestionBean objects. Apart from
 * isService, which classifies the product by productTypeCode, every method stores or returns a
 * field reference unchanged.
 */
package com.rallato.clientapp.market.detail.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;
import java.util.Map;

public class ProductDetailBean extends BaseBean {

    private String productId;
    private String productCode;
    private String productName;
    private String companyId;
    private String[] imageAry;
    /**
     * Attribute keys kept beside the sku and attributeValue maps, and this class does not link
     * them.
     */
    private String[] skuAttrKey;
    /**
     * minPrice and beginPrice are separate text fields, and neither is parsed or compared here.
     */
    private String minPrice;
    private String serverPoint;
    /**
     * An int that reads 0 when never set, while serverPoint is text.
     */
    private int serverType;
    private String beginPrice;
    private String categoryName;
    private String categoryCode;
    private String productTypeName;
    private String productTypeCode;
    private String productDetails;
    private String columnName;

    /**
     * getSku returns this same map, so changes made through it alter this bean.
     */
    private Map<String, ServerSkuModel> sku;//SKU列表map
    /**
     * Each key maps to a list of AttributeValueModel nodes, and because those nodes compare by
     * valueId, lookups inside a list match by id.
     */
    private Map<String, List<AttributeValueModel>> attributeValue;//SKU所有属性集合
    private List<ProductSpuBean> spu;//SPU列表
    private List<QuestionBean> faqList;

    public Map<String, List<AttributeValueModel>> getAttributeValue() {
        return attributeValue;
    }

    public String getBeginPrice() {
        return beginPrice;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * Returns the same faqList as getFaqList: both names read one field, so setFaqList updates
     * both.
     */
    public List<QuestionBean> getCommonProblem() {
        return faqList;
    }

    public String getCompanyId() {
        return companyId;
    }

    public List<QuestionBean> getFaqList() {
        return faqList;
    }

    /**
     * Returns the stored array itself, so a caller that modifies it changes this bean's images.
     */
    public String[] getImageAry() {
        return imageAry;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductDetails() {
        return productDetails;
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

    public String getServerPoint() {
        return serverPoint;
    }

    public int getServerType() {
        return serverType;
    }

    public Map<String, ServerSkuModel> getSku() {
        return sku;
    }

    public String[] getSkuAttrKey() {
        return skuAttrKey;
    }

    public List<ProductSpuBean> getSpu() {
        return spu;
    }

    /**
     * 判断是否是服务类
     */
    public boolean isService() {
        // A null productTypeCode returns false before the switch, because switching on a null
        // String throws a NullPointerException.
        if (productTypeCode == null) {
            return false;
        }
        // Only the three listed codes count as service products. Any other code falls to default
        // and returns false.
        switch (productTypeCode) {
            case "1000001":
            case "1000002":
            case "1000003":
                return true;
            default:
                return false;
        }
    }

    public void setAttributeValue(Map<String, List<AttributeValueModel>> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setBeginPrice(String beginPrice) {
        this.beginPrice = beginPrice;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setFaqList(List<QuestionBean> faqList) {
        this.faqList = faqList;
    }

    public void setImageAry(String[] imageAry) {
        this.imageAry = imageAry;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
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

    public void setServerPoint(String serverPoint) {
        this.serverPoint = serverPoint;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setSku(Map<String, ServerSkuModel> sku) {
        this.sku = sku;
    }

    public void setSkuAttrKey(String[] skuAttrKey) {
        this.skuAttrKey = skuAttrKey;
    }

    public void setSpu(List<ProductSpuBean> spu) {
        this.spu = spu;
    }
}
