/*
 * Gathers a user's profile within one company: identity and contact details, company and
 * department data, job number, position, entry date, gender, roles, security level, display items
 * and user options, together with the contact, friend and stranger flags. Each method only reads
 * or writes one field, with no checks. Unlike the row beans in this package it has no
 * getItemViewType and is not a ClickableBean, so it serves as data rather than as a list row
 * itself. Its securityLevel is an Integer with no default, while BaseUserInfoModel and
 * ShowItemProfileBean use a Boolean that starts as true.
 */
package com.rallato.clientapp.org.userdetail.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 用户全部公司信息
 */
public class UserAllCompanyInfo extends BaseBean implements IApiBean {

    //个人信息接口公司id
    private String companyId;
    //个人信息接口公司名称
    private String companyName;
    //是否联系人
    private Boolean contact;
    //个人信息接口部门名称
    private String departmentName;
    //个人信息接口 部门名称或id
    private List<DepartmentBean2> departments;
    //个人信息接口邮箱
    private String email;
    //个人信息接口入职时间
    private Long entryDate;
    //是否朋友
    private Boolean friend;
    //性别
    private Integer gender;
    //头像链接
    private String headPortrait;
    //用户唯一身份标识
    private String identifier;
    //个人信息接口工号
    private String jobNumber;
    //别名
    private String nickname;
    //手机号
    private String phone;
    //个人信息接口职位
    private String positionName;
    /**
     * Free text with no length or format checks here.
     */
    private String remark;
    //用户角色
    private UserRoleModel roles;
    //安全等级
    private Integer securityLevel;
    //显示项
    private List<BaseBean> showItemInfos;
    //是否陌生人
    private Boolean stranger;
    //用户选择项
    private List<CompanyOptionBean> userOptions;
    //个人信息接口姓名
    private String username;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Boolean getContact() {
        return contact;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    /**
     * departments and departmentName are stored separately, and this class does not keep them in
     * step.
     */
    public List<DepartmentBean2> getDepartments() {
        return departments;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Long, so a missing date stays null; no conversion or unit is applied here.
     */
    public Long getEntryDate() {
        return entryDate;
    }

    public Boolean getFriend() {
        return friend;
    }

    /**
     * Integer held as is; nothing here maps it to a label, and unboxing a null throws
     * NullPointerException.
     */
    public Integer getGender() {
        return gender;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * A single UserRoleModel, whose role ids and names are themselves single strings.
     */
    public UserRoleModel getRoles() {
        return roles;
    }

    /**
     * Integer with no default, so it is null until set.
     */
    public Integer getSecurityLevel() {
        return securityLevel;
    }

    /**
     * Returns the stored list itself, typed as BaseBean so it can mix row beans.
     */
    public List<BaseBean> getShowItemInfos() {
        return showItemInfos;
    }

    public Boolean getStranger() {
        return stranger;
    }

    /**
     * Returns the stored list itself; an absent list stays null rather than empty.
     */
    public List<CompanyOptionBean> getUserOptions() {
        return userOptions;
    }

    public String getUsername() {
        return username;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContact(Boolean contact) {
        this.contact = contact;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Keeps the given list reference, so later edits to it show through this object.
     */
    public void setDepartments(List<DepartmentBean2> departments) {
        this.departments = departments;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEntryDate(Long entryDate) {
        this.entryDate = entryDate;
    }

    public void setFriend(Boolean friend) {
        this.friend = friend;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoles(UserRoleModel roles) {
        this.roles = roles;
    }

    public void setSecurityLevel(Integer securityLevel) {
        this.securityLevel = securityLevel;
    }

    public void setShowItemInfos(List<BaseBean> showItemInfos) {
        this.showItemInfos = showItemInfos;
    }

    public void setStranger(Boolean stranger) {
        this.stranger = stranger;
    }

    public void setUserOptions(List<CompanyOptionBean> userOptions) {
        this.userOptions = userOptions;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
