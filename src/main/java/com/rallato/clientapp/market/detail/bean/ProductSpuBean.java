/*
 * One selectable SPU node for service-type products, built from an id, a name and a hasDefault
 * marker. It reports its own fixed item view type, so lists lay it out apart from attribute nodes.
 */
package com.rallato.clientapp.market.detail.bean;

import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 服务类SPU节点
 */
public class ProductSpuBean extends BaseSelectBean implements ClickableBean {
    private String spuId;
    private String spuName;
    /**
     * An int here, unlike the boolean hasDefault in AttributeValueModel, and this class does not
     * interpret its values.
     */
    private int hasDefault;

    public ProductSpuBean(String spuId, String spuName, int hasDefault) {
        this.spuId = spuId;
        this.spuName = spuName;
        this.hasDefault = hasDefault;
    }


    public int getHasDefault() {
        return hasDefault;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setHasDefault(int hasDefault) {
        this.hasDefault = hasDefault;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    @Override
    public int getItemViewType() {
        return 4195;
    }
}
