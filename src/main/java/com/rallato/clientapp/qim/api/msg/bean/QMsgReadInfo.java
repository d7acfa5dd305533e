/*
 * Data beans for message read receipts: one reader's identity fields, and a nested wrapper holding
 * the read count with lists of users who have and have not read. Both are plain holders with
 * getters and setters and no logic.
 */
package com.rallato.clientapp.qim.api.msg.bean;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.List;

public class QMsgReadInfo implements QIApiBean {

    private String companyId;
    private String icon;
    private String nickname;
    private String userId;
    private String username;

    public String getCompanyId() {
        return companyId;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The count is a primitive int, so a missing value stays 0. The two lists have no default and
     * stay null when never set.
     */
    public static class QMsgReadInfoHttpWrapper implements QIApiBean {
        private int readPersonCount;
        private List<QMsgReadInfo> readedUserList;
        private List<QMsgReadInfo> unReadUserList;

        public int getReadPersonCount() {
            return readPersonCount;
        }

        public List<QMsgReadInfo> getReadedUserList() {
            return readedUserList;
        }

        public List<QMsgReadInfo> getUnReadUserList() {
            return unReadUserList;
        }

        public void setReadPersonCount(int readPersonCount) {
            this.readPersonCount = readPersonCount;
        }

        public void setReadedUserList(List<QMsgReadInfo> readedUserList) {
            this.readedUserList = readedUserList;
        }

        public void setUnReadUserList(List<QMsgReadInfo> unReadUserList) {
            this.unReadUserList = unReadUserList;
        }
    }
}
