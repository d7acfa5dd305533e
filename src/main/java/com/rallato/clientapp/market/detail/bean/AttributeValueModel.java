/*
 * Holds one selectable SKU attribute value, tied to its parent value by parentId, with flags for
 * child attributes, a default, multiple choice and selection in the expanded specifications. It
 * extends BaseSelectBean and, as a ClickableBean, reports a fixed item view type so a list can
 * choose its layout. Equality rests on valueId alone, so List lookups such as contains or indexOf
 * match nodes by id.
 */
package com.rallato.clientapp.market.detail.bean;

import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;

/**
 * SKU属性节点
 */
public class AttributeValueModel extends BaseSelectBean implements ClickableBean {
    private String parentId;
    private String valueId;
    private String valueName;
    //是否有子属性
    private boolean hasChildren = false;
    /**
     * Starts false like the other flags and changes only through setHasDefault in this class.
     */
    private boolean hasDefault = false;
    //是否可以多选
    private boolean allowMoreChoice = false;
    //是否在扩展出的规格中选中
    private boolean isSpecifiesSelected = false;

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on valueId, so two nodes with the same valueId match even when
        // parentId or name differ. A node with a null valueId is equal only to itself.
        if (obj != null && obj instanceof AttributeValueModel) {
            return valueId != null ? valueId.equals(((AttributeValueModel) obj).getValueId()) : obj == this;
        }
        return false;
    }

    public String getParentId() {
        return parentId;
    }

    public String getValueId() {
        return valueId;
    }

    public String getValueName() {
        return valueName;
    }

    public boolean isAllowMoreChoice() {
        return allowMoreChoice;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public boolean isHasDefault() {
        return hasDefault;
    }

    public boolean isSpecifiesSelected() {
        return isSpecifiesSelected;
    }

    public void setAllowMoreChoice(boolean allowMoreChoice) {
        this.allowMoreChoice = allowMoreChoice;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setHasDefault(boolean hasDefault) {
        this.hasDefault = hasDefault;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * The field keeps its is prefix, so this setter writes it directly while the getter is named
     * isSpecifiesSelected.
     */
    public void setSpecifiesSelected(boolean specifiesSelected) {
        isSpecifiesSelected = specifiesSelected;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    /**
     * Returns the same constant as InternationalSkuBean, so both node types share one item view
     * type.
     */
    @Override
    public int getItemViewType() {
        return 4183;
    }
}
