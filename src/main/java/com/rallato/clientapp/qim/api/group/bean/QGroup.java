/*
 * Holds one group's server data plus one locally kept field, reqAllMemByMemChgTime, which is the
 * memChgTime recorded when all members were last requested. isMemChgTimeChange compares the two
 * times to tell whether the member list has changed since then. transferLocalField carries the
 * local field from a stored copy onto a fresh server copy. Integer and string codes are turned
 * into enums through SessionType, MemberScope and MemberIdentity lookups, and equality and hashing
 * use only id.
 */
package com.rallato.clientapp.qim.api.group.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.rallato.clientapp.qim.api.common.bean.QPermission;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.group.common.MemberIdentity;
import com.rallato.clientapp.qim.api.group.common.MemberKey;
import com.rallato.clientapp.qim.api.group.common.MemberScope;
import com.rallato.clientapp.qim.api.group.common.QGroupTag;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.List;
import java.util.Objects;

/**
 * 群组信息
 */
public class QGroup implements QIApiBean {

    /**
     * 群主键，对应业务属性称为：group_id
     */
    private String id = "";
    /**
     * 群名称
     */
    private String name = "";
    /**
     * 会话类型
     */
    private int conversation = 2;
    /**
     * 创建者ID
     */
    private String creator = "";
    /**
     * 创建时间
     */
    private long createTime = 0;
    /**
     * 群信息更新时间
     */
    private long modifyTime = 0;
    /**
     * 群头像
     */
    private String icon = "";
    /**
     * 群拥有者ID
     */
    private String owerId = "";
    /**
     * 群成员人数
     */
    private int memCount = 0;
    /**
     * 群成员变更（新加群成员，退群成员等）的最新时间
     */
    private long memChgTime = 0;
    /**
     * 群内部成员类型 {@link MemberScope}
     */
    private int internalFlag = -1;

    /**
     * Combined with internalFlag and owerId when building the owner's MemberKey in getOwerIdPart.
     */
    private String companyId;

    /**
     * 请求全部群成员信息时，memChgTime
     */
    private Long reqAllMemByMemChgTime;


    private QPermission permission;
    /**
     * 群类型标识
     */
    @SerializedName("busi")
    private String groupBusiType;
    private List<QGroupTag> tags;


    /**
     * Assigns every field, including the local reqAllMemByMemChgTime, straight from the arguments.
     * Unlike the no-arg path, no empty-string defaults remain, so null arguments stay null.
     */
    public QGroup(String id, String name, int conversation, String creator,
                  long createTime, long modifyTime, String icon, String owerId,
                  int memCount, long memChgTime, String companyId, int internalFlag,
                  Long reqAllMemByMemChgTime, QPermission permission,
                  String groupBusiType, List<QGroupTag> tags) {
        this.id = id;
        this.name = name;
        this.conversation = conversation;
        this.creator = creator;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.icon = icon;
        this.owerId = owerId;
        this.memCount = memCount;
        this.memChgTime = memChgTime;
        this.companyId = companyId;
        this.internalFlag = internalFlag;
        this.reqAllMemByMemChgTime = reqAllMemByMemChgTime;
        this.permission = permission;
        this.groupBusiType = groupBusiType;
        this.tags = tags;
    }

    /**
     * Keeps the field initializers: empty strings, conversation 2, internalFlag -1 and a null
     * reqAllMemByMemChgTime. When Gson builds the object through this constructor, keys absent
     * from the JSON keep those defaults.
     */
    public QGroup() {
    }


    /**
     * The receiver is the source and the argument is the target. Because the getter maps null to
     * 0L, a group that was never requested hands 0 to the target rather than null. After that, the
     * target's isMemChgTimeChange is false only when its memChgTime is also 0.
     */
    public void transferLocalField(@NonNull QGroup qGroup) {
        qGroup.setReqAllMemByMemChgTime(this.getReqAllMemByMemChgTime());
    }

    /**
     * 群成员变更时间 和 主动请求群成员时的变更时间不一致（或未请求过）时认为产生变更
     */
    public boolean isMemChgTimeChange() {
        // A null field counts as changed. Otherwise the Long is unboxed and compared numerically,
        // so 1200 against 1500 reports a change and 1500 against 1500 does not.
        return reqAllMemByMemChgTime == null || reqAllMemByMemChgTime != memChgTime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getConversation() {
        return conversation;
    }

    public SessionType getConversationTypeEnum() {

        return SessionType.valueOfByType(this.getConversation());
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    /**
     * 获取群业务身份类型
     */
    @NonNull
    public MemberIdentity getGroupBusiTypeEnum() {

        return MemberIdentity.valueOfByType(this.getGroupBusiType());
    }

    /**
     * Filled from the JSON key busi. It is null when that key is absent, and the null is still
     * passed to MemberIdentity.valueOfByType.
     */
    @Nullable
    public String getGroupBusiType() {
        return groupBusiType;
    }

    /**
     * 获取群组的ID
     *
     * @return 群主键，对应业务属性称为：group_id
     */
    public String getGroupId() {
        return id;
    }

    /**
     * 获取群内部成员类型
     */
    public MemberScope getGroupInternalTypeEnum() {
        return MemberScope.valueOfByType(this.getInternalFlag());
    }

    public String getIcon() {
        return icon;
    }


    /**
     * 获取群组的ID
     *
     * @return 群主键，对应业务属性称为：group_id
     */
    public String getId() {
        // Returns the same field as getGroupId.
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

    public MemberKey getOwerIdPart() {

        // Builds the owner key from the scope decoded from internalFlag, companyId and owerId.
        return MemberKey.parse(this.getGroupInternalTypeEnum(), this.getCompanyId(), this.getOwerId());
    }

    @Nullable
    public QPermission getPermission() {
        return permission;
    }

    /**
     * 请求全部群成员时的群成员变更时间
     */
    public Long getReqAllMemByMemChgTime() {
        // Never returns null: an unset value reads as 0L. The null state is visible only to
        // isMemChgTimeChange, which reads the field directly.
        if (reqAllMemByMemChgTime == null) {
            return 0L;
        } else {
            return reqAllMemByMemChgTime;
        }
    }

    @Nullable
    public List<QGroupTag> getTags() {
        return tags;
    }

    /**
     * 基础方法重写
     */
    @Override
    public int hashCode() {
        // Hashes only id, matching equals.
        return Objects.hash(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so a QGroupQrCodeGroup never equals a plain QGroup
        // with the same id.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        QGroup qGroup = (QGroup) obj;
        return id.equals(qGroup.id);
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public void setGroupBusiType(String groupBusiType) {
        this.groupBusiType = groupBusiType;
    }

    /**
     * Writes the same id field as setId.
     */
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

    public void setOwerId(String owerId) {
        this.owerId = owerId;
    }

    public void setPermission(QPermission permission) {
        this.permission = permission;
    }

    public void setReqAllMemByMemChgTime(Long reqAllMemByMemChgTime) {
        this.reqAllMemByMemChgTime = reqAllMemByMemChgTime;
    }

    public void setTags(List<QGroupTag> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        // permission, groupBusiType and tags are not printed.
        return "QGroup{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", conversation=" + conversation +
                ", creator='" + creator + '\'' +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", icon='" + icon + '\'' +
                ", owerId='" + owerId + '\'' +
                ", memCount=" + memCount +
                ", memChgTime=" + memChgTime +
                ", companyId='" + companyId + '\'' +
                ", internalFlag=" + internalFlag +
                ", reqAllMemByMemChgTime=" + reqAllMemByMemChgTime +
                '}';
    }
}
