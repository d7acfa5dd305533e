/*
 * Adds a group id and that group's member list to what QServerListBean already holds; both are
 * plain properties that stay null until set.
 */
package com.rallato.clientapp.qim.api.group.bean;

import com.rallato.clientapp.qim.http.bean.QServerListBean;

import java.util.List;

public class QMemberListHttpWrapper extends QServerListBean {
    private String groupId;
    private List<QGroupMember> members;

    public String getGroupId() {
        return groupId;
    }

    public List<QGroupMember> getMembers() {
        return members;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMembers(List<QGroupMember> members) {
        this.members = members;
    }
}
