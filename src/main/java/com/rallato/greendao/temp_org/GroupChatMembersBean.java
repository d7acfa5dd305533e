package com.rallato.greendao.temp_org;

/**
 * The members of a chat group, as the company-creation screen takes them over.
 */
public class GroupChatMembersBean {
    public OtherUserBean[] userInfos;
}
