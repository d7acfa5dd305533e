/*
 * Wraps one StructureDepartmentBean for a selectable department list, adding a department id
 * string, a checked flag that starts false, an enabled flag that starts true and a selected count
 * that starts at 0.
 */
package com.rallato.clientapp.bean;

import com.rallato.clientapp.org.phone.bean.StructureDepartmentBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ShowOrgStructureBean extends BaseBean implements ClickableBean {
    private StructureDepartmentBean bean;
    /**
     * 部门id
     */
    private String departmentIds;
    private boolean isCheck = false ;
    private boolean isEnable = true;
    /**
     * Changes only through setSelectedNum; nothing here derives it from the check flag.
     */
    private int selectedNum;

    public ShowOrgStructureBean(StructureDepartmentBean bean) {
        this.bean = bean;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the department id, so two wrappers around different objects for
        // one department match in list lookups; this wrapper's bean must not be null.
        return o instanceof ShowOrgStructureBean && bean.getDepartmentId().equals(((ShowOrgStructureBean)o).getBean().getDepartmentId());
    }

    public StructureDepartmentBean getBean() {
        return bean;
    }

    public String getDepartmentIds() {
        return departmentIds;
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDepartmentIds(String departmentIds) {
        this.departmentIds = departmentIds;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    @Override
    public int getItemViewType() {
        return 290;
    }
}
