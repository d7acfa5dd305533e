/*
 * Holds the technical director assigned to an account as a Serializable bean with public and
 * private fields behind getters and setters. MerchantLoginUserModel loads it through its DAO using
 * the shared identifier.
 */
package com.rallato.service.common.db.bean.login;

import java.io.Serializable;

/**
 * 技术主管信息
 */
public class TechDirectorLendInfo implements Serializable{

    /**
     * sessionId and authStatus are private but still serialized, since neither is transient.
     */
    private static final long serialVersionUID = -8122020155420739817L;

    /**
     * 技术主管所属公司ID
     */
    public String directorCompanyId;

    /**
     * 主管手机号
     */
    public String directorPhone;

    /**
     * 主管用户ID
     */
    public String directorUserId;

    /**
     * 主管姓名
     */
    public String directorUsername;

    /**
     * 唯一标识
     */
    public String identifier;

    /**
     * 服务状态 0服务中，1已结束
     */
    private Integer authStatus = 0;
    /**
     * 托管方sessionID
     */
    private String sessionId;

    /**
     * Parameter order differs from field order: identifier comes first and sessionId precedes
     * authStatus, so positional calls must follow this signature. A null authStatus replaces the
     * default 0.
     */
    public TechDirectorLendInfo(String identifier, String directorCompanyId,
                                String directorPhone, String directorUserId, String directorUsername,
                                String sessionId, Integer authStatus) {
        this.identifier = identifier;
        this.directorCompanyId = directorCompanyId;
        this.directorPhone = directorPhone;
        this.directorUserId = directorUserId;
        this.directorUsername = directorUsername;
        this.sessionId = sessionId;
        this.authStatus = authStatus;
    }

    /**
     * Leaves authStatus at 0, which the field comment gives as in service, and every other field
     * null.
     */
    public TechDirectorLendInfo() {
    }

    /**
     * Null only when null was set through the constructor or setter; unboxing then throws.
     */
    public Integer getAuthStatus() {
        return authStatus;
    }

    public String getDirectorCompanyId() {
        return directorCompanyId;
    }

    public String getDirectorPhone() {
        return directorPhone;
    }

    public String getDirectorUserId() {
        return directorUserId;
    }

    public String getDirectorUsername() {
        return directorUsername;
    }

    /**
     * Matches the identifier MerchantLoginUserModel uses as the load key for this record.
     */
    public String getIdentifier() {
        return identifier;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public void setDirectorCompanyId(String directorCompanyId) {
        this.directorCompanyId = directorCompanyId;
    }

    public void setDirectorPhone(String directorPhone) {
        this.directorPhone = directorPhone;
    }

    public void setDirectorUserId(String directorUserId) {
        this.directorUserId = directorUserId;
    }

    public void setDirectorUsername(String directorUsername) {
        this.directorUsername = directorUsername;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
