/*
 * Wraps a QGroup and exposes only getters, so holders of this type cannot change the group through
 * it. Equality and hashing are delegated to the wrapped group, which means they go by group id.
 * Name and icon are returned as empty strings when null.
 */
package com.rallato.clientapp.qim.api.group.bean;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.group.common.MemberIdentity;
import com.rallato.clientapp.qim.api.group.common.MemberKey;
import com.rallato.clientapp.qim.helper.QimUtils;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.Objects;

/**
 * 封装不可写的group信息
 */
public class QGroupInfo implements QIApiBean {
    @NonNull
    private QGroup qGroup;

    /**
     * Keeps the given reference without copying, so later changes to that QGroup show through
     * every getter.
     */
    public QGroupInfo(@NonNull QGroup qGroup) {
        this.qGroup = qGroup;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || QGroupInfo.class != obj.getClass()) {
            return false;
        }
        QGroupInfo other = (QGroupInfo) obj;
        // Equal when the wrapped groups are equal, which by QGroup.equals means they have the same
        // id.
        return this.qGroup.equals(other.qGroup);
    }

    public String getCompanyId() {
        return qGroup.getCompanyId();
    }

    public SessionType getConversationTypeEnum() {
        return qGroup.getConversationTypeEnum();
    }

    public long getCreateTime() {
        return qGroup.getCreateTime();
    }

    public String getCreator() {
        return qGroup.getCreator();
    }

    public MemberIdentity getGroupBusiTypeEnum() {
        return qGroup.getGroupBusiTypeEnum();
    }

    /**
     * 获取群组的ID
     *
     * @return 群主键，对应业务属性称为：group_id
     */
    @NonNull
    public String getGroupId() {
        return qGroup.getGroupId();
    }

    @NonNull
    public String getIcon() {
        // Null becomes an empty string so callers can rely on the NonNull mark.
        return qGroup.getIcon() != null ? qGroup.getIcon() : "";
    }

    public int getInternalFlag() {
        return qGroup.getInternalFlag();
    }

    public int getMemCount() {
        return qGroup.getMemCount();
    }

    /**
     * 基础方法重写
     */
    @Override
    public int hashCode() {
        // Objects.hash over the group folds in QGroup.hashCode, which is itself based on id, so
        // this agrees with equals.
        return Objects.hash(qGroup);
    }

    @NonNull
    public String getName() {
        return qGroup.getName() != null ? qGroup.getName() : "";
    }

    public String getOwerId() {
        return qGroup.getOwerId();
    }

    public MemberKey getOwerIdPart() {
        return qGroup.getOwerIdPart();
    }
}
