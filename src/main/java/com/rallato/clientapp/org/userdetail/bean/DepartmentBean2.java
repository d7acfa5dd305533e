/*
 * Describes one department, or a company when the company flag is set, as a selectable list row.
 * It carries IDs for the department, its parent, its group and its company, a display name, an
 * icon given either as a drawable resource or as a URL, and a selection flag. All methods only
 * read or write fields, and getItemViewType always returns 260.
 */
package com.rallato.clientapp.org.userdetail.bean;

import com.rallato.clientapp.org.R;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 部门数据实体
 */
public class DepartmentBean2 extends BaseBean implements ClickableBean {
    // 部门ID
    private String departmentId;
    // 部门名称
    private String departmentNames;
    // 父部门ID
    private String departmentParentIds;
    // 群Id
    private String groupId;
    private String companyId;
    /**
     * companyName and mIconUrl are public, so callers can change them without the setters;
     * getCompanyName and getIconUrl read the same fields.
     */
    public String companyName;
    public String mIconUrl;
    private int members;//部门人数
    private boolean mIsCompany;
    private boolean isSelect;
    /**
     * Starts as the department drawable; a URL set with setIconUrl is kept separately and does not
     * change this value.
     */
    private int iconResId = R.drawable.org_icon_department;//部门icon

    public DepartmentBean2() {
    }


    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentNames() {
        return departmentNames;
    }

    public String getDepartmentParentIds() {
        return departmentParentIds;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public boolean isCompany() {
        return mIsCompany;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Same effect as setIsCompany; both write mIsCompany.
     */
    public void setCompany(boolean company) {
        mIsCompany = company;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentNames(String departmentNames) {
        this.departmentNames = departmentNames;
    }

    public void setDepartmentParentIds(String departmentParentIds) {
        this.departmentParentIds = departmentParentIds;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setIsCompany(boolean isCompany) {
        mIsCompany = isCompany;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int getItemViewType() {
        return 260;
    }


}
