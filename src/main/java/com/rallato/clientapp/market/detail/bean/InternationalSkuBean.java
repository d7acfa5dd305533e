/*
 * Represents one selectable international SKU with a name, an integer price and a count. Selection
 * state lives in the inherited selected field, reached through the overridden accessors. It
 * reports the same fixed view type as AttributeValueModel.
 */
package com.rallato.clientapp.market.detail.bean;

import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 国际sku属性节点
 */
public class InternationalSkuBean extends BaseSelectBean implements ClickableBean {
    private String skuName;
    private int skuPrice;
    /**
     * Defaults to 1, so a newly built SKU counts as one unit until setSkuCount changes it.
     */
    private int skuCount = 1;

    public InternationalSkuBean(String skuName, int skuPrice) {
        this.skuName = skuName;
        this.skuPrice = skuPrice;
    }

    /**
     * Two InternationalSkuBean objects are equal exactly when their skuName values are equal,
     * whatever their price or count. Any other object falls back to BaseSelectBean's equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof InternationalSkuBean) {
            if (this.skuName.equals(((InternationalSkuBean) obj).skuName)) {
                return true;
            }
            return false;
        }
        return super.equals(obj);
    }

    public int getSkuCount() {
        return skuCount;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getSkuPrice() {
        return skuPrice;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSkuPrice(int skuPrice) {
        this.skuPrice = skuPrice;
    }

    @Override
    public int getItemViewType() {
        return 4183;
    }
}
