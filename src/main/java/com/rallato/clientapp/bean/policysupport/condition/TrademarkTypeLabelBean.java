/*
 * Selectable category entry carrying a big type, its own id and a level; equality and compareTo
 * are keyed on id alone, while the shown name is bigTypeName.
 */
package com.rallato.clientapp.bean.policysupport.condition;

import android.support.annotation.NonNull;

import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;

public class TrademarkTypeLabelBean extends BaseSelectBean implements ClickableBean, Comparable {

    private String bigTypeId;
    private String bigTypeName;
    private String id;
    private int level;

    @Override
    public int compareTo(@NonNull Object o) {
        if (o == null){
            return -1;
        }
        // Returns 0 only for another TrademarkTypeLabelBean with the same id and -1 otherwise,
        // null included; this.id must be non-null.
        if (o instanceof TrademarkTypeLabelBean){
            if (id.equals(((TrademarkTypeLabelBean) o).id)){
                return 0;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof TrademarkTypeLabelBean) {
            // Matching on id rather than bigTypeId means two entries under one big type still
            // differ, and two with the same id are equal whatever their names or levels.
            if (id.equals(((TrademarkTypeLabelBean) obj).id)){
                return true;
            }
            return false;
        } else {
            return false;
        }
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

    @Override
    public String getShowViewName() {
        // The label comes from the big type, so entries with different ids can show the same text.
        return bigTypeName;
    }

    @Override
    public int getItemViewType() {
        return 377;
    }
}
