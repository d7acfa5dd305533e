/*
 * Holds the details of one chat group as plain public fields, with read-only getters and a
 * toString that prints every field. No constructor or setters are declared, so the default
 * constructor leaves every string null and every number 0. Values are filled by assigning the
 * public fields directly.
 */
package com.rallato.greendao.group;

import com.rallato.library.bean.BaseBean;

public class ChatGroupDetailBean extends BaseBean {

    public String applyJoinOption; //群确认规则。
    public String companyId; // 企业id。
    public String companyName; // 企业名称。
    /**
     * Stored as a long; this class does not fix the unit.
     */
    public long createTime; // 创建时间。
    public String faceUrl; // 群头像url。
    public String groupId; // 群组id
    public int internalFlag; // 内部标识。
    public String introduction; // 群简介。
    public int maxMemberNum; // 群成员上限。
    public int memberNum; // 群成员数量。
    public String name; // 群组名称。
    public String notification; // 群公告。
    public String ownerAccount; // 群主账号。
    /**
     * Kept as a String rather than a boolean, so callers compare its text instead of testing a
     * flag.
     */
    public String shutUpAllMember; // 是否全员禁言。
    public String type; // 群类型。

    public String getApplyJoinOption() {
        return applyJoinOption;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getInternalFlag() {
        return internalFlag;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getMaxMemberNum() {
        return maxMemberNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public String getName() {
        return name;
    }

    public String getNotification() {
        return notification;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public String getShutUpAllMember() {
        return shutUpAllMember;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not. A null string prints as 'null'
        // in quotes, which looks the same as the literal text "null".
        return "ChatGroupDetailBean{" +
                "applyJoinOption='" + applyJoinOption + '\'' +
                ", companyId='" + companyId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", createTime=" + createTime +
                ", faceUrl='" + faceUrl + '\'' +
                ", groupId='" + groupId + '\'' +
                ", internalFlag=" + internalFlag +
                ", introduction='" + introduction + '\'' +
                ", maxMemberNum=" + maxMemberNum +
                ", memberNum=" + memberNum +
                ", name='" + name + '\'' +
                ", notification='" + notification + '\'' +
                ", ownerAccount='" + ownerAccount + '\'' +
                ", shutUpAllMember='" + shutUpAllMember + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
