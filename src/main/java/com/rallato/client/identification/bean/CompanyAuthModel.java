/*
 * Holds a company's authentication record in public fields, with getters for every field but
 * setters only for the String and Integer ones. hasAuthentication, companyCardType, status and
 * refuseMsg have no setter, so they can only be filled by writing the public field directly. It
 * extends BaseBean and implements IApiBean, so it can be passed wherever either type is expected.
 */
package com.rallato.client.identification.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.library.bean.BaseBean;

/**
 * 企业认证信息
 */
public class CompanyAuthModel extends BaseBean implements IApiBean {

    /**
     * 公司名称
     */
    public String companyAuthName;
    /**
     * 公司id
     */
    public String companyId;
    /**
     * 注册号
     */
    public String regNumber;
    /**
     * 统一社会信用代码
     */
    public String unifiedCreditCode;
    /**
     * 是否已认证
     */
    public int hasAuthentication;
    /**
     * 企业证件类型
     */
    public int companyCardType;
    /**
     * 认证等级
     */
    public Integer authLevel;
    /**
     * 认证类型
     */
    public Integer authType;

    /**
     * 组织机构代码
     */
    public String orgCode;

    /**
     * 认证状态
     */
    public int status;

    /**
     * 拒绝原因
     */
    public String refuseMsg;

    /**
     * Returns the boxed value, which stays null until a level is set; unboxing that null into an
     * int throws NullPointerException.
     */
    public Integer getAuthLevel() {
        return authLevel;
    }

    public Integer getAuthType() {
        return authType;
    }

    public String getCompanyAuthName() {
        return companyAuthName;
    }

    public int getCompanyCardType() {
        return companyCardType;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * The int fields start at 0 when never assigned, so 0 here cannot be told apart from a value
     * that was never set.
     */
    public int getHasAuthentication() {
        return hasAuthentication;
    }

    public String getOrgCode() {
        return orgCode;
    }

    /**
     * refuseMsg has no setter, so it only changes through direct access to the public field.
     */
    public String getRefuseMsg() {
        return refuseMsg;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public int getStatus() {
        return status;
    }

    public String getUnifiedCreditCode() {
        return unifiedCreditCode;
    }

    public void setAuthLevel(Integer authLevel) {
        this.authLevel = authLevel;
    }

    public void setAuthType(Integer authType) {
        this.authType = authType;
    }

    public void setCompanyAuthName(String companyAuthName) {
        this.companyAuthName = companyAuthName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public void setUnifiedCreditCode(String unifiedCreditCode) {
        this.unifiedCreditCode = unifiedCreditCode;
    }
}
