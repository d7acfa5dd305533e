/*
 * Pairs a group with the member entries that matched a search, plus a flag for whether session
 * info matched. Equality rests on the group alone, so a HashSet of these keeps one entry per group
 * even when the member lists differ.
 */
package com.rallato.clientapp.qim.api.group.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.List;
import java.util.Objects;

public class QGroupSearchInfo implements QIApiBean {

    /*
     * 注意：
     * - equals方法只判断qGroupInfo；
     */

    private QGroupInfo qGroupInfo;
    /**
     * May be null, as the constructor and the getter's annotation allow.
     */
    private List<QGroupMemberInfo> qGroupMemberInfos;
    /**
     * Defaults to false and changes only through setMatchSeessionInfo.
     */
    private boolean isMatchSeessionInfo;

    public QGroupSearchInfo(@NonNull QGroupInfo qGroupInfo, @Nullable List<QGroupMemberInfo> qGroupMemberInfos) {
        this.qGroupInfo = qGroupInfo;
        this.qGroupMemberInfos = qGroupMemberInfos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || QGroupSearchInfo.class != o.getClass()) {
            return false;
        }
        QGroupSearchInfo that = (QGroupSearchInfo) o;
        return Objects.equals(qGroupInfo, that.qGroupInfo);
    }

    public QGroupInfo getqGroupInfo() {
        return qGroupInfo;
    }

    @Nullable
    public List<QGroupMemberInfo> getqGroupMemberInfos() {
        return qGroupMemberInfos;
    }

    @Override
    public int hashCode() {
        return Objects.hash(qGroupInfo);
    }

    public boolean isMatchSeessionInfo() {
        return isMatchSeessionInfo;
    }

    public void setMatchSeessionInfo(boolean matchSeessionInfo) {
        isMatchSeessionInfo = matchSeessionInfo;
    }

    /**
     * Changing the group changes hashCode, so do not call this while the object is held in a
     * hash-based set or used as a map key.
     */
    public void setqGroupInfo(QGroupInfo qGroupInfo) {
        this.qGroupInfo = qGroupInfo;
    }

    public void setqGroupMemberInfos(List<QGroupMemberInfo> qGroupMemberInfos) {
        this.qGroupMemberInfos = qGroupMemberInfos;
    }
}
