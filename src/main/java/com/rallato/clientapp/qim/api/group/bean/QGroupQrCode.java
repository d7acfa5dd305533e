/*
 * Carries a group QR code record from the server: the code URL plus the group, company and
 * conversation it belongs to. Every field is a String, including conversation, createTime and
 * internalFlag, which QGroup holds as numbers. Callers must parse these before comparing them with
 * QGroup values.
 */
package com.rallato.clientapp.qim.api.group.bean;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

public class QGroupQrCode implements QIApiBean {

    private String codeUrl;
    private String companyId;
    private String companyName;
    private String conversation;
    private String createTime;
    private String groupId;
    private String internalFlag;//群内部成员类型

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getConversation() {
        return conversation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getInternalFlag() {
        return internalFlag;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInternalFlag(String internalFlag) {
        this.internalFlag = internalFlag;
    }
}
