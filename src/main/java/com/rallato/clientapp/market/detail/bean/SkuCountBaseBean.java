/*
 * Shared base for SKU beans that carry a count, a display name and a price, with identity and
 * ordering rules for collections. equals and hashCode key on compareValue when it is present and
 * on skuId otherwise. compareTo orders beans by the numeric value of trademarkTypeId. Subclasses
 * such as ServerSkuModel override getShowName and getSkuPrice.
 */
package com.rallato.clientapp.market.detail.bean;

import android.support.annotation.NonNull;

import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseSelectBean;

public class SkuCountBaseBean extends BaseSelectBean implements Comparable {

    
    protected String skuAliasName;// 别名
    
    protected String skuId;// 商品SKU的ID
    
    protected String skuName;// SKU名称
    
    /**
     * valueId and allValueId are plain strings; nothing here interprets them.
     */
    protected String valueId;
    protected String allValueId;
    
    /**
     * When set, takes the place of skuId as the key for equals and hashCode.
     */
    protected String compareValue;// 比较的值
    
    /**
     * Starts at 1, so a bean that never calls setSkuCounts counts as one item.
     */
    protected int skuCounts = 1; // 商品数量
    
    /**
     * Drives compareTo here and the multiplier in ServerSkuModel.getSkuPrice.
     */
    protected String trademarkTypeId; // 类型id
    
    protected String trademarkTypeName; // 类型名
    
    /**
     * Returns 0 when either type id is null or o is another class. Equal ids also give 0.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        int result = 0;
        if (trademarkTypeId == null) {
            return result;
        }

        if (!(o instanceof SkuCountBaseBean)) {
            return result;
        }

        String typeId = ((SkuCountBaseBean) o).getTrademarkTypeId();

        if (typeId == null) {
            return result;
        }

        // Ids are compared through ParseUtils.parseNumber, not as text: for "3" against "10", if
        // parsing yields 3 and 10 the result is -1, whereas a string compare would put "10" first.
        if (ParseUtils.parseNumber(this.trademarkTypeId) < ParseUtils.parseNumber(typeId)) {
            result = -1;
        } else if (ParseUtils.parseNumber(this.trademarkTypeId) > ParseUtils.parseNumber(typeId)) {
            result = 1;
        }

        return result;
    }

    /**
     * Matches on compareValue when this side has one, otherwise on skuId. With both null,
     * skuId.equals throws. hashCode follows the same field choice.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SkuCountBaseBean)) {
            return false;
        }
        if (compareValue == null) {
            return skuId.equals(((SkuCountBaseBean) obj).getSkuId());
        } else {
            return compareValue.equals(((SkuCountBaseBean) obj).getCompareValue());
        }
    }

    @Override
    public int hashCode() {
        // Example: two beans with compareValue "x" but different skuIds are equal and share a
        // hash; with no compareValue, a null skuId hashes to 0.
        if (compareValue != null) {
            return compareValue.hashCode();
        }
        return skuId == null ? 0 : skuId.hashCode();
    }

    public String getAllValueId() {
        return allValueId;
    }

    public String getCompareValue() {
        return compareValue;
    }

    public String getSkuAliasName() {
        return skuAliasName;
    }

    public int getSkuCounts() {
        return skuCounts;
    }

    /**
     * 子类重写获取显示的内容
     */
    public String getShowName() {
        return "";
    }

    /**
     * 子类重写获取真实的价格
     */
    public double getSkuPrice() {
        return 0;
    }
    
    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getTrademarkTypeId() {
        return trademarkTypeId;
    }

    public String getTrademarkTypeName() {
        return trademarkTypeName;
    }

    public String getValueId() {
        return valueId;
    }

    public void setAllValueId(String allValueId) {
        this.allValueId = allValueId;
    }

    public void setCompareValue(String compareValue) {
        this.compareValue = compareValue;
    }

    public void setSkuAliasName(String skuAliasName) {
        this.skuAliasName = skuAliasName;
    }

    public void setSkuCounts(int skuCounts) {
        this.skuCounts = skuCounts;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setTrademarkTypeId(String trademarkTypeId) {
        this.trademarkTypeId = trademarkTypeId;
    }

    public void setTrademarkTypeName(String trademarkTypeName) {
        this.trademarkTypeName = trademarkTypeName;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }
}
