/*
 * Mutable record of a user's place in one company: company id, full and short names, departments,
 * position, username and its pinyin. Getters and setters are plain field access, and every field
 * is null until set. QUserCompanyConverter stores the record as JSON and reads it back.
 */
package com.rallato.clientapp.qim.api.common.bean;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.List;

public class QUserCompany implements QIApiBean {
    // 公司id
    private String companyId;
    // 公司名称
    private String companyName;
    // 公司简称
    private String companySimpleName;
    // 公司部门
    private List<QUserCompanyDepartment> departments;
    // 职位
    private String positionName;
    // 用户名称
    private String username;
    // 用户名称拼音
    private String usernamePinyin;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanySimpleName() {
        return companySimpleName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object; null if never set.
     */
    public List<QUserCompanyDepartment> getDepartments() {
        return departments;
    }

    public String getPositionName() {
        return positionName;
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

    public void setCompanySimpleName(String companySimpleName) {
        this.companySimpleName = companySimpleName;
    }

    /**
     * Stores the reference it is given, so later changes to that list by the caller show up here.
     */
    public void setDepartments(List<QUserCompanyDepartment> departments) {
        this.departments = departments;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsernamePinyin(String usernamePinyin) {
        this.usernamePinyin = usernamePinyin;
    }

    /**
     * companySimpleName and usernamePinyin are left out. departments prints through the list's own
     * toString, which calls toString on each QUserCompanyDepartment.
     */
    @Override
    public String toString() {
        return "QUserCompany{" +
                "companyId='" + companyId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", departments=" + departments +
                ", positionName='" + positionName + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
