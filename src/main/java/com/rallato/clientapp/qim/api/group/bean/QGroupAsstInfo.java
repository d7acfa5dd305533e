/*
 * Carries one group join application from the server and looks up the applicant's user details on
 * demand through ApiHolder.userApi.
 */
package com.rallato.clientapp.qim.api.group.bean;

import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.UserDetail;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

public class QGroupAsstInfo implements QIApiBean {

    /**
     * 群验证申请信息
     */
    private String desc;
    /**
     * 状态
     */
    private String status = "-1";
    /**
     * 申请来源
     */
    private String type;
    private String groupId;
    private String companyId;
    private String applicant;
    private String applyId;
    private long applyTime;
    private long updateTime;
    private String approvedBy;
    private String groupName;
    /**
     * Cached applicant details, filled by reqSenderUserInfo or by the setter.
     */
    private UserDetail qiMsgUserInfoBase;
    /**
     * Becomes true after the first lookup in reqSenderUserInfo, whether or not that lookup found a
     * user.
     */
    private boolean handleUserInfo;

    public String getApplicant() {
        return applicant;
    }

    public String getApplyId() {
        return applyId;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDesc() {
        return desc;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * The first call looks up applicant within companyId and caches the result, null included.
     * From then on handleUserInfo makes every call return the cached value without another lookup.
     */
    @Nullable
    public UserDetail reqSenderUserInfo() {
        if (handleUserInfo) {
            //已经操作过，直接返回
            return qiMsgUserInfoBase;
        }
        qiMsgUserInfoBase = ApiHolder.userApi.getUserInfo(applicant, companyId, true);
        handleUserInfo = true;
        return qiMsgUserInfoBase;
    }

    public void setQiMsgUserInfoBase(UserDetail qiMsgUserInfoBase) {
        this.qiMsgUserInfoBase = qiMsgUserInfoBase;
    }
}
