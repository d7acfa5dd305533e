/*
 * Carries one group search hit. Gson fills group from the JSON key groupInfo and indexMemberList
 * from the key of the same name, and either field stays null when its key is absent.
 */
package com.rallato.clientapp.qim.api.group.bean;

import com.google.gson.annotations.SerializedName;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.List;

public class QGroupSearchHttpWrapper implements QIApiBean {

    @SerializedName("groupInfo")
    private QGroup group;
    private List<QGroupMember> indexMemberList;

    public QGroup getGroup() {
        return group;
    }

    public List<QGroupMember> getIndexMemberList() {
        return indexMemberList;
    }

    public void setGroup(QGroup group) {
        this.group = group;
    }

    public void setIndexMemberList(List<QGroupMember> indexMemberList) {
        this.indexMemberList = indexMemberList;
    }
}
