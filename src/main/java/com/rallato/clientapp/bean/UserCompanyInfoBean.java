/*
 * One employee's details within a company: name, email, phone, job number, position, invite
 * string, department and role ids paired with their names, an Integer securityLevel and a list of
 * CompanyOptionBean options. Each field is private, null until its setter runs, and read back
 * unchanged by its getter. No code here validates, splits or combines values.
 */
package com.rallato.clientapp.bean;

import com.rallato.clientapp.org.userdetail.bean.CompanyOptionBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class UserCompanyInfoBean extends BaseBean {
    /**
     * 所属部门id
     */
    private String departmentIds;
    /**
     * 所属部门名称
     */
    private String departmentNames;
    /**
     * 邮箱账号
     */
    private String email;
    /**
     * 企业员工id
     */
    private String identifier;
    /**
     * 邀请口令
     */
    private String inviteCase;
    /**
     * 工号
     */
    private String jobNumber;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 所在职位名称
     */
    private String positionName;
    /**
     * 所属角色id
     */
    private String roleIds;
    /**
     * 所属角色名称
     */
    private String roleNames;
    /**
     * An Integer here, while ShowItemProfileBean keeps a Boolean securityLevel; no code in these
     * classes converts one into the other.
     */
    private Integer securityLevel;
    /**
     * Stored by reference, so later changes to the list passed in show through getUserOptions.
     */
    private List<CompanyOptionBean> userOptions;
    /**
     * 姓名
     */
    private String username;

    /**
     * Ids arrive as one String, not a list; this class does not split it or check that it lines up
     * with departmentNames.
     */
    public String getDepartmentIds() {
        return departmentIds;
    }

    public String getDepartmentNames() {
        return departmentNames;
    }

    public String getEmail() {
        return email;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getInviteCase() {
        return inviteCase;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getPositionName() {
        return positionName;
    }

    /**
     * Like departmentIds, role ids stay one unsplit String, matched to roleNames only by whatever
     * code fills both.
     */
    public String getRoleIds() {
        return roleIds;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public Integer getSecurityLevel() {
        return securityLevel;
    }

    public List<CompanyOptionBean> getUserOptions() {
        return userOptions;
    }

    public String getUsername() {
        return username;
    }

    public void setDepartmentIds(String departmentIds) {
        this.departmentIds = departmentIds;
    }

    public void setDepartmentNames(String departmentNames) {
        this.departmentNames = departmentNames;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setInviteCase(String inviteCase) {
        this.inviteCase = inviteCase;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }

    public void setSecurityLevel(Integer securityLevel) {
        this.securityLevel = securityLevel;
    }

    public void setUserOptions(List<CompanyOptionBean> userOptions) {
        this.userOptions = userOptions;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
