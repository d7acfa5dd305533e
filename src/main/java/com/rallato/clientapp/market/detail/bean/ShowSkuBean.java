/*
 * Groups one attribute key with its selectable values and reports which of them are selected. The
 * selection flags live on each AttributeValueModel; this bean only scans attributeValues in list
 * order. getSubBean exposes the same list to code working through ShowSubBaseBean.
 */
package com.rallato.clientapp.market.detail.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

public class ShowSkuBean extends ShowSubBaseBean implements ClickableBean {
    private String attrKeyName;

    private List<AttributeValueModel> attributeValues;

    private String patentId;

    /**
     * Stored only; none of the lookups here read it.
     */
    private boolean isMoreChose;

    /**
     * Returns every selected value id in list order, or an empty list when none is selected;
     * attributeValues must be set, because the loop reads it directly.
     */
    public List<String> getAllSubSelectedId() {
        List<String> temps = new ArrayList<>();
        for (AttributeValueModel beans : attributeValues) {
            if (beans.isSelected()) {
                temps.add(beans.getValueId());
            }
        }
        return temps;
    }

    public String getAttrKeyName() {
        return attrKeyName;
    }

    public List<AttributeValueModel> getAttributeValues() {
        return attributeValues;
    }

    public String getPatentId() {
        return patentId;
    }

    @Override
    public int getItemViewType() {
        return 4183;
    }

    /**
     * Returns the first selected id only, even when several are selected, and null when none is.
     */
    public String getSingleSubSelectedId() {
        for (AttributeValueModel beans : attributeValues) {
            if (beans.isSelected()) {
                return beans.getValueId();
            }
        }
        return null;
    }

    @Override
    public List<? extends BaseBean> getSubBean() {
        return attributeValues;
    }

    /**
     * Same scan as getSingleSubSelectedId but on isSpecifiesSelected, and it returns the model
     * itself.
     */
    public AttributeValueModel isHasSpecifiesSelectedVauleId() {
        for (AttributeValueModel beans : attributeValues) {
            if (beans.isSpecifiesSelected()) {
                return beans;
            }
        }
        return null;
    }

    public boolean isMoreChose() {
        return isMoreChose;
    }

    public void setAttrKeyName(String attrKeyName) {
        this.attrKeyName = attrKeyName;
    }

    public void setAttributeValues(List<AttributeValueModel> attributeValues) {
        this.attributeValues = attributeValues;
    }

    public void setMoreChose(boolean moreChose) {
        isMoreChose = moreChose;
    }

    public void setPatentId(String patentId) {
        this.patentId = patentId;
    }
}
