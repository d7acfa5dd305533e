/*
 * Carries an expert's certification profile as a Serializable IApiBean with public fields and
 * matching getters and setters, and MerchantLoginUserModel loads it through its DAO by the shared
 * identifier. Several fields hold comma-separated lists or numeric codes whose meanings are given
 * in the field comments. The class itself does no parsing or validation.
 */
package com.rallato.service.common.db.bean.login;

import com.rallato.clientapp.common.common.api.bean.IApiBean;

import java.io.Serializable;

/**
 * No field has a default value, so a bean from the no-arg constructor has every field null,
 * including the boxed authStatus and createTime.
 */
public class ExpertUserInfo implements IApiBean, Serializable {
    /**
     * A fixed serial version keeps serialized instances of this class deserializing while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 7991414453091295075L;

    /**
     * 认证资料 逗号间隔
     */
    public String attachment;
    /**
     * 消息服务返回信息
     */
    public String authMsg;
    /**
     * 认证状态 :0=待审核  1=已通过 2=已拒绝
     */
    public Integer authStatus;
    /**
     * 工作单位
     */
    public String companyName;
    /**
     * 认证创建时间
     */
    public Long createTime;
    /**
     * 从业（工作）年限：1=1-3年 2=3-5年 3=5年以上
     */
    public String expertCode;
    /**
     * 唯一标识码
     */
    public String identifier;
    /**
     * 从事行业ID，多个逗号间隔
     */
    public String industryId;
    /**
     * 从事行业，多个逗号间隔
     */
    public String industryName;
    /**
     * 专家类型 多个以逗号隔开“1，2，3”，
     * 1=评估类  2=咨询服务类 3=代理服务类  4=项目管理类  5=中介服务类  6=项目申报类 7=其他
     */
    public String methodType;
    /**
     * 个人简介
     */
    public String signature;
    /**
     * 姓名
     */
    public String username;

    /**
     * Copies all twelve arguments straight into the fields in declared order. Because most are
     * Strings, swapping two adjacent arguments still compiles without error.
     */
    public ExpertUserInfo(String attachment, String authMsg, Integer authStatus, String companyName, Long createTime, String expertCode,
                          String identifier, String industryId, String industryName, String methodType, String signature, String username) {
        this.attachment = attachment;
        this.authMsg = authMsg;
        this.authStatus = authStatus;
        this.companyName = companyName;
        this.createTime = createTime;
        this.expertCode = expertCode;
        this.identifier = identifier;
        this.industryId = industryId;
        this.industryName = industryName;
        this.methodType = methodType;
        this.signature = signature;
        this.username = username;
    }

    public ExpertUserInfo() {
    }

    public String getAttachment() {
        return attachment;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    /**
     * Boxed status code: 0 pending, 1 approved, 2 rejected per the field comment. It is null when
     * never set, so check it before unboxing.
     */
    public Integer getAuthStatus() {
        return authStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Boxed Long that stays null until set, so unboxing it directly can throw.
     */
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Holds a years-of-experience code as a String, e.g. "2" for three to five years per the field
     * comment.
     */
    public String getExpertCode() {
        return expertCode;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    /**
     * Returns the comma-separated list of expert type codes unsplit, e.g. "1,2" for assessment
     * plus consulting per the field comment.
     */
    public String getMethodType() {
        return methodType;
    }

    public String getSignature() {
        return signature;
    }

    public String getUsername() {
        return username;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setExpertCode(String expertCode) {
        this.expertCode = expertCode;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUsername(String username) {
        this.username = username;
    }


}
