/*
 * Holds a group's details: names, company, creator, owner, icon, times, member count and flags.
 * Except for groupId, companyId and companyName, the String fields start empty rather than null,
 * and the numbers start at set defaults, so a freshly built bean has usable values before any
 * setter runs. The group id accessors read and write the id field, not the groupId field.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

public class GroupInfoBean extends BaseBean {

    private String id = "";
    private String groupId;
    private String companyId;
    private String companyName;
    private String name = "";
    /**
     * Defaults to 2 until setConversation changes it.
     */
    private int conversation = 2;
    private String creator = "";
    /**
     * Both times default to 0 until their setters run.
     */
    private long createTime = 0;
    private long modifyTime = 0;
    private String icon = "";
    //群主IM的id
    private String owerId = "";
    private int memCount = 0;
    private long memChgTime = 0;
    private Long reqAllMemByMemChgTime;
    private int addType;
    //0 企业群组
    //1 普通群组
    private int internalFlag = -1;

    public int getAddType() {
        return addType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getConversation() {
        return conversation;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    /**
     * Returns id, the same value getId gives; setGroupId likewise writes id, so both pairs of
     * accessors share one field.
     */
    public String getGroupId() {
        return this.id;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getInternalFlag() {
        return internalFlag;
    }

    public long getMemChgTime() {
        return memChgTime;
    }

    public int getMemCount() {
        return memCount;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public String getOwerId() {
        return owerId;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setConversation(int conversation) {
        this.conversation = conversation;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setGroupId(String groupId) {
        this.id = groupId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInternalFlag(int internalFlag) {
        this.internalFlag = internalFlag;
    }

    public void setMemChgTime(long memChgTime) {
        this.memChgTime = memChgTime;
    }

    public void setMemCount(int memCount) {
        this.memCount = memCount;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }
}
