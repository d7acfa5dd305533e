/*
 * Describes one department at the current level of a company's tree, with its company, parent,
 * member count, children flag and selection state. Equality and hashing use only departmentId. Two
 * beans for the same department therefore compare equal even when their selection flags or counts
 * differ, so contains, indexOf or remove find a department by id. The bean reports the fixed value
 * 403 as its view type through ClickableBean.
 */
package com.rallato.library.bean.org;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 当前所在层级的部门信息
 */

public class CurrentOneLevelDepartmentBean extends BaseBean implements ClickableBean {

    /**
     * Unlike most fields this int flag is private and reached only through getHasUser and
     * setHasUser; hasChildren below works the same way.
     */
    private int hasUser;
    public String companyId;                 // 所属企业id
    public String companyName;               // 所属企业名称
    public String departmentParentId;   // 上级部门id
    public String departmentName;             // 部门名称
    public String departmentId;               // 部门id
    private int hasChildren;                  // 是否有子部门
    public int members;                   // 人数
    public String principalId;                  // 负责人id
    public String positionId;                 // 职位id
    public boolean isSelect;
    public long selectNum;

    /**
     * hashCode is derived from departmentId, so equal beans hash alike and hash-based sets or maps
     * treat them as one entry.
     */
    @Override
    public boolean equals(Object o) {
        // Same instance is equal at once, without reading departmentId.
        if (this == o) {
            return true;
        }
        // departmentId must be non-null here, because equals calls a method on it, whereas
        // hashCode maps a null id to 0.
        if (o != null && o instanceof CurrentOneLevelDepartmentBean) {
            return departmentId.equals(((CurrentOneLevelDepartmentBean) o).getDepartmentId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return departmentId != null ? departmentId.hashCode() : 0;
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

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentParentId() {
        return departmentParentId;
    }

    public int getHasChildren() {
        return hasChildren;
    }

    public int getHasUser() {
        return hasUser;
    }

    public int getMembers() {
        return members;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public long getSelectNum() {
        return selectNum;
    }

    @Override
    public int getItemViewType() {
        return 403;
    }

    public boolean isSelect() {
        return isSelect;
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

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDepartmentParentId(String departmentParentId) {
        this.departmentParentId = departmentParentId;
    }

    public void setHasChildren(int hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setHasUser(int hasUser) {
        this.hasUser = hasUser;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectNum(long selectNum) {
        this.selectNum = selectNum;
    }

    /**
     * The text covers ids, name, member count and selection, but not companyName, hasUser or
     * hasChildren.
     */
    @Override
    public String toString() {
        return "CurrentOneLevelDepartmentBean{" +
                "departmentId='" + departmentId + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", companyId='" + companyId + '\'' +
                ", departmentParentId='" + departmentParentId + '\'' +
                ", members=" + members +
                ", principalId='" + principalId + '\'' +
                ", positionId='" + positionId + '\'' +
                ", isSelect=" + isSelect +
                ", selectNum=" + selectNum +
                '}';
    }
}
