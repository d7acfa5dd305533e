/*
 * Represents one trademark class entry with big, mid and small class ids and names, shown in a
 * selectable list by its big class name. Both ordering and equality look only at bigTypeId, so
 * entries that differ only in their mid or small class count as the same.
 */
package com.rallato.clientapp.market.detail.bean;

import android.support.annotation.NonNull;

import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;

public class TrademarkClassyBean extends BaseSelectBean implements ClickableBean, Comparable {
    private String bigTypeId;
    private String bigTypeName;

    private String id;

    /**
     * Stored and returned only; nothing here reads it.
     */
    private int level;

    private String midTypeId;
    private String midTypeName;

    private String smallTypeId;
    private String smallTypeName;

    /**
     * Null big type ids or another class compare as 0. Equal ids also compare as 0.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        int result = 0;
        if (bigTypeId == null) {
            return result;
        }

        if (!(o instanceof TrademarkClassyBean)) {
            return result;
        }

        // This local holds the other bean's id and hides the field, which is why the comparisons
        // below read the field through this.
        String bigTypeId = ((TrademarkClassyBean) o).getBigTypeId();

        if (bigTypeId == null) {
            return result;
        }

        // Compared as numbers through ParseUtils.parseNumber, so "9" sorts before "25" if they
        // parse to 9 and 25.
        if (ParseUtils.parseNumber(this.bigTypeId) < ParseUtils.parseNumber(bigTypeId)) {
            result = -1;
        } else if (ParseUtils.parseNumber(this.bigTypeId) > ParseUtils.parseNumber(bigTypeId)) {
            result = 1;
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof TrademarkClassyBean)) {
            return false;
        }
        // Needs this bean's bigTypeId to be set; a null one throws NullPointerException here,
        // while a null on the other side just gives false.
        return bigTypeId.equals(((TrademarkClassyBean) obj).bigTypeId);
    }

    public String getBigTypeId() {
        return bigTypeId;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getMidTypeId() {
        return midTypeId;
    }

    public String getMidTypeName() {
        return midTypeName;
    }

    /**
     * Lists show bigTypeName at every level, so mid and small class names never appear through
     * this method.
     */
    @Override
    public String getShowViewName() {
        return bigTypeName;
    }

    public String getSmallTypeId() {
        return smallTypeId;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public void setBigTypeId(String bigTypeId) {
        this.bigTypeId = bigTypeId;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMidTypeId(String midTypeId) {
        this.midTypeId = midTypeId;
    }

    public void setMidTypeName(String midTypeName) {
        this.midTypeName = midTypeName;
    }

    public void setSmallTypeId(String smallTypeId) {
        this.smallTypeId = smallTypeId;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    @Override
    public int getItemViewType() {
        return 377;
    }
}
