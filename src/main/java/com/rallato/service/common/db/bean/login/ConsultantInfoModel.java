/*
 * Holds a consultant's profile as a plain bean with public fields plus getters and setters. It is
 * Serializable and an IApiBean, and MerchantLoginUserModel loads it by the same value its own
 * identifier field holds.
 */
package com.rallato.service.common.db.bean.login;

import com.rallato.clientapp.common.common.api.bean.IApiBean;

import java.io.Serializable;

/**
 * 顾问个人信息
 */
public class ConsultantInfoModel implements IApiBean, Serializable {

    /**
     * A fixed serial version keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -6613832716345890427L;
    /**
     * 所属公司ID
     */
    public String companyId;

    /**
     * 所属公司
     */
    public String companyName;

    /**
     * 商户头像
     */
    public String headPortrait;

    /**
     * 唯一标识码
     */
    public String identifier;

    /**
     * 身份标识 多个用逗号隔开"101,"
     */
    public String identitys;

    /**
     * 手机号码
     */
    public String phone;

    /**
     * 专业模块
     */
    public String professionalModule;

    /**
     * 姓名
     */
    public String username;

    /**
     * 姓名拼音
     */
    public String usernamePinyin;

    /**
     * 顾问类型 0=普通，1=主管 2=执行
     */
    private Integer consultantType = 0;

    /**
     * Assigns every field directly with no checks, so passing null for consultantType replaces the
     * field default of 0 with null.
     */
    public ConsultantInfoModel(String companyId, String companyName,
            String headPortrait, String identifier, String identitys,
            String phone, String professionalModule, String username,
            String usernamePinyin, Integer consultantType) {
        this.companyId = companyId;
        this.companyName = companyName;
        this.headPortrait = headPortrait;
        this.identifier = identifier;
        this.identitys = identitys;
        this.phone = phone;
        this.professionalModule = professionalModule;
        this.username = username;
        this.usernamePinyin = usernamePinyin;
        this.consultantType = consultantType;
    }

    /**
     * Leaves every String field null and consultantType at its default of 0, which the field
     * comment gives as an ordinary consultant.
     */
    public ConsultantInfoModel() {
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Returns null only if null was passed through the constructor or setConsultantType, so
     * unboxing without a check can throw.
     */
    public Integer getConsultantType() {
        return consultantType;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    /**
     * This is the value MerchantLoginUserModel uses as the key when it loads this record.
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Returns the raw comma-separated identity list, such as "101,", which may end with a comma;
     * callers split it themselves.
     */
    public String getIdentitys() {
        return identitys;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfessionalModule() {
        return professionalModule;
    }

    public String getUsername() {
        return username;
    }

    public String getUsernamePinyin() {
        return usernamePinyin;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setConsultantType(Integer consultantType) {
        this.consultantType = consultantType;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIdentitys(String identitys) {
        this.identitys = identitys;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfessionalModule(String professionalModule) {
        this.professionalModule = professionalModule;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsernamePinyin(String usernamePinyin) {
        this.usernamePinyin = usernamePinyin;
    }
}
