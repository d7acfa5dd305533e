/*
 * Selectable category entry whose identity is its bigTypeId: equals and compareTo both compare
 * only that id, and getShowViewName supplies bigTypeName as the visible label.
 */
package com.rallato.clientapp.bean.policysupport.condition;

import android.support.annotation.NonNull;

import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;

public class ClassifyVoBean extends BaseSelectBean implements ClickableBean, Comparable {

    public String bigTypeId;
    public String bigTypeName;

    @Override
    public int compareTo(@NonNull Object o) {
        // Returns 0 only for another ClassifyVoBean with an equal bigTypeId and -1 in every other
        // case, so it tests for a match rather than giving an order; this.bigTypeId must be
        // non-null.
        if (o instanceof ClassifyVoBean){
            if (bigTypeId.equals(((ClassifyVoBean) o).bigTypeId)){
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
        } else if (obj instanceof ClassifyVoBean) {
            if (bigTypeId.equals(((ClassifyVoBean) obj).bigTypeId)){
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

    @Override
    public String getShowViewName() {
        return bigTypeName;
    }

    @Override
    public int getItemViewType() {
        // Fixed view type, distinct from the values the other beans in this package group return.
        return 549;
    }
}
