/*
 * Label group holding a list of sub-label options; clone copies the list and every option in it,
 * so a copy's options can change without touching the original's.
 */
package com.rallato.clientapp.bean.policysupport.condition;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

public class PolicyLabelVO extends BaseBean implements ClickableBean, Cloneable {
    private Integer labelId;
    private String labelName;
    private List<SubLabelOptionBean> subLabelList;

    public Integer getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public List<SubLabelOptionBean> getSubLabelList() {
        return subLabelList;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setSubLabelList(List<SubLabelOptionBean> subLabelList) {
        this.subLabelList = subLabelList;
    }

    @Override
    public PolicyLabelVO clone() {
        PolicyLabelVO result = null;
        try {
            result = (PolicyLabelVO) super.clone();
            // A null list stays null in the copy; otherwise each option is cloned into a new
            // ArrayList, so adding or removing options, or changing an option's fields, on the
            // copy leaves this object's list and options unchanged.
            if (subLabelList != null) {
                List<SubLabelOptionBean> subLabels = new ArrayList<>();
                for (SubLabelOptionBean subLabelOptionBean : subLabelList) {
                    subLabels.add((SubLabelOptionBean) subLabelOptionBean.clone());
                }
                result.subLabelList = subLabels;
            }
        } catch (CloneNotSupportedException e) {
            // If any clone step throws, the partly built copy is dropped, so callers may get this
            // same instance back and must not assume they hold a separate object.
            e.printStackTrace();
            // fall back to this instance when cloning fails
            result = this;
        }
        return result;
    }

    @Override
    public int getItemViewType() {
        return 341;
    }
}
