/*
 * Carries a department's company id, numeric id and name as a clickable item. Its equality treats
 * two labels as the same department when either their ids or their names match.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ActionLabelBen extends BaseBean implements ClickableBean {
    private String companyId;
    private long departmentId;
    private String departmentName;

    /**
     * 重写equals，id相同或名字相同，则认定为相同的对象
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ActionLabelBen)) {
            return false;
        }
        // The id match is checked first: two labels with departmentId 5 are equal even when one is
        // named "A" and the other "B".
        if (departmentId == ((ActionLabelBen) obj).getDepartmentId()) {
            return true;
        }
        //部门ID不同时，比较名字是否一样
        if (departmentName != null && departmentName.equals(((ActionLabelBen) obj).getDepartmentName())){
            return true;
        }
        return false;
    }

    public String getCompanyId() {
        return companyId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    @Override
    public int getItemViewType() {
        return 262;
    }
}
