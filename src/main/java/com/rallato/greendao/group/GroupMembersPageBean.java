package com.rallato.greendao.group;

import com.rallato.greendao.temp_org.OtherUserBean;

import java.util.List;

/**
 * One load of a group's members.
 */
public class GroupMembersPageBean {
    public List<OtherUserBean> records;
}
