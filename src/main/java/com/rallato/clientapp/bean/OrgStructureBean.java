/*
 * Stores a flat list of BaseBean items and a list of BaseBean lists, both null until set; the
 * class does not check that the two lists match in length or order.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public class OrgStructureBean extends BaseBean {

    private List<BaseBean> groupLists;
    private List<List<BaseBean>> childs;

    public List<List<BaseBean>> getChilds() {
        return childs;
    }

    public List<BaseBean> getGroupLists() {
        return groupLists;
    }

    public void setChilds(List<List<BaseBean>> childs) {
        this.childs = childs;
    }

    public void setGroupLists(List<BaseBean> groupLists) {
        this.groupLists = groupLists;
    }
}
