/*
 * Holds one server list response for groups: the groups themselves, per-session unread counts and
 * member list wrappers, on top of whatever QServerListBean carries. None of the lists is
 * initialized, so each stays null when the response or the caller leaves it out.
 */
package com.rallato.clientapp.qim.api.group.bean;

import com.rallato.clientapp.qim.api.session.bean.QSessionMsgUnread;
import com.rallato.clientapp.qim.http.bean.QServerListBean;

import java.util.List;

/**
 * 群聊的完整信息
 */
public class QGroupListHttpWrapper extends QServerListBean {
    private List<QGroup> groupList;
    private List<QSessionMsgUnread> unreadCounts;
    private List<QMemberListHttpWrapper> members;

    public List<QGroup> getGroupList() {
        return groupList;
    }

    public List<QMemberListHttpWrapper> getMembers() {
        return members;
    }

    public List<QSessionMsgUnread> getUnreadCounts() {
        return unreadCounts;
    }

    public void setGroupList(List<QGroup> groupList) {
        this.groupList = groupList;
    }

    public void setMembers(List<QMemberListHttpWrapper> members) {
        this.members = members;
    }

    public void setUnreadCounts(List<QSessionMsgUnread> unreadCounts) {
        this.unreadCounts = unreadCounts;
    }
}
