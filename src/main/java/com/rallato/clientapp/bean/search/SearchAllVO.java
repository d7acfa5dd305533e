/*
 * Deprecated container pairing matched chat groups with matched contacts for one search result;
 * both lists stay null until set, and the getters return the stored references.
 */
package com.rallato.clientapp.bean.search;

import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.bean.BaseBean;

import java.util.List;

@Deprecated
public class SearchAllVO extends BaseBean {
    private List<SearchChatGroupBean> chatGroups;
    private List<UserInfoModel> contacts;

    public List<SearchChatGroupBean> getChatGroups() {
        return chatGroups;
    }

    public List<UserInfoModel> getContacts() {
        return contacts;
    }

    public void setChatGroups(List<SearchChatGroupBean> chatGroups) {
        this.chatGroups = chatGroups;
    }

    public void setContacts(List<UserInfoModel> contacts) {
        this.contacts = contacts;
    }
}
