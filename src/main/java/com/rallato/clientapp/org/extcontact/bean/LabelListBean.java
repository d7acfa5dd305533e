/*
 * Holds the top-level label response: a list of label categories, each a ParentLabelVoListBean,
 * exposed through a getter and printed by toString.
 */
package com.rallato.clientapp.org.extcontact.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public class LabelListBean extends BaseBean {

    public List<ParentLabelVoListBean> parentLabelVoList;

    public List<ParentLabelVoListBean> getParentLabelVoList() {
        return parentLabelVoList;
    }

    @Override
    public String toString() {
        return "LabelListBean{" +
                "parentLabelVoList=" + parentLabelVoList +
                '}';
    }
}
