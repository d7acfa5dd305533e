/*
 * Describes one label category by code, id and name, and owns the list of labels shown under it;
 * the row adapter reads those labels and sets their selection flags in place.
 */
package com.rallato.clientapp.org.extcontact.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public class ParentLabelVoListBean extends BaseBean {

    public String parentCode;
    public int parentId;
    public String parentName;
    /**
     * May be null; the row binder skips its selection pass for a null list, and LabelAdapter then
     * reports zero items.
     */
    public List<LabelVoListBean> labelVoList;

    public List<LabelVoListBean> getLabelVoList() {
        return labelVoList;
    }

    public String getParentCode() {
        return parentCode;
    }

    public int getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    @Override
    public String toString() {
        return "ParentLabelVoListBean{" +
                "parentCode='" + parentCode + '\'' +
                ", parentId=" + parentId +
                ", parentName='" + parentName + '\'' +
                ", labelVoList=" + labelVoList +
                '}';
    }


}
