/*
 * Selectable sub-label option identified by subLabelId, with a flag and tem fields that syncObject
 * copies across, plus a view type the caller may override. equals matches on subLabelId and allows
 * nulls, while compareTo reports 0 for a match and -1 otherwise. PolicyLabelVO.clone copies
 * options through clone, which copies every field as it stands.
 */
package com.rallato.clientapp.bean.policysupport.condition;

import android.support.annotation.NonNull;

import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;

public class SubLabelOptionBean extends BaseSelectBean implements Comparable , ClickableBean, Cloneable {
    private Integer subLabelId;
    private String subLabelName;
    private boolean hasSelectData;
    private String temLabelName;
    private String temLabelId;
    /**
     * 条目类型
     * 提供外部使用 默认 338
     */
    private int mItemViewType = 338;

    /**
     * Sets only the name; subLabelId stays null, so two options built this way are equal under
     * equals, e.g. new SubLabelOptionBean("a").equals(new SubLabelOptionBean("b")) is true.
     */
    public SubLabelOptionBean(String subLabelName) {
        this.subLabelName = subLabelName;
    }

    public SubLabelOptionBean(){
    }

    public Integer getSubLabelId() {
        return subLabelId;
    }

    public String getSubLabelName() {
        return subLabelName;
    }

    public boolean isHasSelectData() {
        return hasSelectData;
    }

    public void setHasSelectData(boolean hasSelectData) {
        this.hasSelectData = hasSelectData;
    }

    public String getTemLabelName() {
        return temLabelName;
    }

    public String getTemLabelId() {
        return temLabelId;
    }

    public void setSubLabelId(Integer subLabelId) {
        this.subLabelId = subLabelId;
    }

    public void setSubLabelName(String subLabelName) {
        this.subLabelName = subLabelName;
    }

    public void setTemLabelName(String temLabelName) {
        this.temLabelName = temLabelName;
    }

    public void setTemLabelId(String temLabelId) {
        this.temLabelId = temLabelId;
    }

    /** A copy of this option (PolicyLabelVO copies its options with it). */
    @Override
    public SubLabelOptionBean clone() throws CloneNotSupportedException {
        // Field-by-field copy; the fields declared here are strings, an Integer, a boolean and an
        // int, so the copy shares no changeable state through them.
        return (SubLabelOptionBean) super.clone();
    }

    @Override
    public int getItemViewType() {
        return mItemViewType;
    }

    public void setItemViewType(int mItemViewType) {
        this.mItemViewType = mItemViewType;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        if (o == null){
            return -1;
        }
        if (o instanceof SubLabelOptionBean){
            // Reads this.subLabelId directly, so unlike equals it needs the receiver's id to be
            // set; a match gives 0 and anything else, in either direction, gives -1.
            if (subLabelId.equals(((SubLabelOptionBean) o).subLabelId)){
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
        } else if (obj instanceof SubLabelOptionBean) {
            Integer otherId = ((SubLabelOptionBean) obj).subLabelId;
            if (subLabelId == null ? otherId == null : subLabelId.equals(otherId)){
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "SubLabelOptionBean{" +
                "clickType=" + clickType +
                ", isSelected=" + selected +
                ", subLabelId=" + subLabelId +
                ", subLabelName='" + subLabelName + '\'' +
                ", mItemViewType=" + mItemViewType +
                '}';
    }

    /**
     * Copies the id, name, flag, tem fields and selection from the given option, which must be
     * non-null, but keeps this option's own view type and click type.
     */
    public void syncObject(SubLabelOptionBean subLabelOptionBean) {
        this.subLabelId = subLabelOptionBean.subLabelId;
        this.subLabelName = subLabelOptionBean.subLabelName;
        this.hasSelectData = subLabelOptionBean.hasSelectData;
        this.temLabelName = subLabelOptionBean.temLabelName;
        this.temLabelId = subLabelOptionBean.temLabelId;
        this.selected = subLabelOptionBean.selected;
    }
}
