/*
 * Describes one entry in an organization list, which may stand for a company or a department
 * according to the mIsCompany flag, together with its ids, display names, icon, member count and
 * selection state. As a ClickableBean it reports a fixed item view type for list display. Fields
 * are read and written through plain accessors, except mIconUrl and companyName, which are also
 * public.
 */
package com.rallato.clientapp.bean;

import com.rallato.clientapp.R;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class DepartmentOrgModel extends BaseBean implements ClickableBean {

    private String companyId;
    private String departmentId;
    private String groupId;
    //企业列表中部门的图标
    private int iconResId = R.drawable.icon_defaut_department;
    public String mIconUrl;
    public String companyName;
    private String departmentNames;
    private String departmentParentIds;
    private int members;
    /**
     * Selection flag read by isSelect and written by setSelect; it is false until set.
     */
    private boolean isSelect;
    private boolean mIsCompany; // 标识是否是企业

    public DepartmentOrgModel() {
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
     * setCompany and setIsCompany both write mIsCompany, so either can be used and the last call
     * wins.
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

    public void setIsCompany(boolean company) {
        mIsCompany = company;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    @Override
    public int getItemViewType() {
        return 260;
    }
}
