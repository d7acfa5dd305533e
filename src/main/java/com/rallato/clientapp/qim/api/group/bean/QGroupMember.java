/*
 * Describes one user's membership in one group: ids, join time, display names, role and
 * speaking-status codes, business roles and an optional QUserCompany. When company is present, it
 * takes precedence for username, username pinyin and company id. The username setters write both
 * the member and the company so the two stay in step. Role, status and busiRoles are decoded
 * through MemberRole, SpeakStatus and MemberIdentity.
 */
package com.rallato.clientapp.qim.api.group.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.api.common.bean.QUserCompany;
import com.rallato.clientapp.qim.api.group.common.MemberIdentity;
import com.rallato.clientapp.qim.api.group.common.MemberRole;
import com.rallato.clientapp.qim.api.group.common.SpeakStatus;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 各个群中的群成员
 */
public class QGroupMember implements QIApiBean {
    /**
     * 群主键，对应业务属性称为：group_id
     */
    private String groupId = "";
    /**
     * 用户ID
     */
    private String userId = "";
    /**
     * 用户名
     * 这里的用户名相对于,备注名
     */
    private String username = "";
    /**
     * 所在企业ID
     */
    private String companyId = "";
    /**
     * 加入时间
     */
    private long joinTime = 0;
    /**
     * 用户名称
     * 为实际用户名
     */
    @SerializedName("nickname")
    private String nickName = "";
    /**
     * 用户头像
     */
    private String headPortrait = "";
    /**
     * 用户名拼音
     */
    private String usernamePinyin = "";
    /**
     * 用于群权限体系中，区分群管理员，群主
     */
    private int role = 0;
    /**
     * 群内状态
     */
    private int statusInGroup = 0;
    /**
     * 公司信息
     */
    private QUserCompany company;
    /**
     * 业务身份
     */
    private List<String> busiRoles;

    /**
     * Assigns every field as given. busiRoles keeps the passed list reference.
     */
    public QGroupMember(String groupId, String userId, String username, String companyId, long joinTime, String nickName, String headPortrait, String usernamePinyin, int role, int statusInGroup, QUserCompany company, List<String> busiRoles) {
        this.groupId = groupId;
        this.userId = userId;
        this.username = username;
        this.companyId = companyId;
        this.joinTime = joinTime;
        this.nickName = nickName;
        this.headPortrait = headPortrait;
        this.usernamePinyin = usernamePinyin;
        this.role = role;
        this.statusInGroup = statusInGroup;
        this.company = company;
        this.busiRoles = busiRoles;
    }

    public QGroupMember() {
    }

    /**
     * Maps each role string through MemberIdentity.valueOfByType. The stream runs synchronously
     * over the list, and any exception during mapping yields an empty list instead. Since
     * getBusiRoles never returns an empty list, a member with no roles maps to a one-element list.
     */
    @NonNull
    List<MemberIdentity> getBusiRoleEnums() {
        try {
            return Observable.fromIterable(getBusiRoles())
                    .map(new Function<String, MemberIdentity>() {
                        @Override
                        public MemberIdentity apply(String s) {
                            return MemberIdentity.valueOfByType(s);
                        }
                    }).toList().blockingGet();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Replaces a null list with a new one and adds MemberIdentity.Normal.type when the list is
     * empty, so the result always has at least one entry. Reading therefore changes the stored
     * field, and a list passed to setBusiRoles may receive that entry.
     */
    @NonNull
    public List<String> getBusiRoles() {
        if (busiRoles == null) {
            busiRoles = new ArrayList<>();
        }
        if (busiRoles.isEmpty()) {
            busiRoles.add(MemberIdentity.Normal.type);
        }
        return busiRoles;
    }

    public QUserCompany getCompany() {
        return company;
    }

    /**
     * Resolution order: the company's id when company is set, then companyId when it is non-empty,
     * then AccountDbHelper.getCompanyId().
     */
    public String getCompanyId() {
        QUserCompany company = this.getCompany();
        if (company == null) {
            if (TextUtils.isEmpty(companyId)) {
                return AccountDbHelper.getCompanyId();
            } else {
                return companyId;
            }
        } else {
            return company.getCompanyId();
        }
    }

    /**
     * 群主键，对应业务属性称为：group_id
     */
    public String getGroupId() {
        return groupId;
    }

    public MemberRole getGroupMemberRoleTypeEnum() {
        return MemberRole.valueOfByType(this.getRole());
    }

    public SpeakStatus getGroupMemberStatusTypeEnum() {
        return SpeakStatus.valueOfByType(this.getStatusInGroup());
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRole() {
        return role;
    }

    public int getStatusInGroup() {
        return statusInGroup;
    }


    /**
     * 用户ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 有公司信息时优先取公司信息中的用户名
     */
    public String getUsername() {
        QUserCompany company = this.getCompany();
        if (company == null) {
            return username;
        } else {
            return company.getUsername();
        }
    }

    /**
     * 用户名拼音
     */
    public String getUsernamePinyin() {
        QUserCompany company = this.getCompany();
        if (company == null) {
            return usernamePinyin;
        } else {
            return company.getUsernamePinyin();
        }
    }

    public void setBusiRoles(List<String> busiRoles) {
        this.busiRoles = busiRoles;
    }

    public void setCompany(QUserCompany company) {
        this.company = company;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setStatusInGroup(int statusInGroup) {
        this.statusInGroup = statusInGroup;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 备注名，需要操作两级，一级是此处，一级是company中的
     */
    public void setUsername(String username) {
        this.username = username;
        final QUserCompany company = this.getCompany();
        if (company != null) {
            company.setUsername(username);
        }
    }

    /**
     * 备注名拼音，需要操作两级，一级是此处，一级是company中的
     */
    public void setUsernamePinyin(String usernamePinyin) {
        // Mirrored into company for the same reason, since getUsernamePinyin reads company first.
        this.usernamePinyin = usernamePinyin;
        final QUserCompany company = this.getCompany();
        if (company != null) {
            company.setUsernamePinyin(usernamePinyin);
        }
    }

    @Override
    public String toString() {
        // busiRoles is not printed. username and usernamePinyin show the member's own fields, not
        // the company values the getters return.
        return "QGroupMember{" +
                "groupId='" + groupId + '\'' +
                ", userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", companyId='" + companyId + '\'' +
                ", joinTime=" + joinTime +
                ", nickName='" + nickName + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", usernamePinyin='" + usernamePinyin + '\'' +
                ", role=" + role +
                ", statusInGroup=" + statusInGroup +
                ", company=" + company +
                '}';
    }
}
