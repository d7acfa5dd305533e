/*
 * Wraps a StructureDepartmentBean as a list item of type 290 and adds a selected count, department
 * IDs, and check and enable flags. The flags start unchecked and enabled, and the count starts at
 * zero. Equality compares the wrapped departments' IDs, so two wrappers for the same department
 * are equal even when their counts or flags differ.
 */
package com.rallato.clientapp.org.phone.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ShowOrgStructureBean extends BaseBean implements ClickableBean, IApiBean {
    private StructureDepartmentBean bean;
    /**
     * Starts at 0 and changes only through setSelectedNum.
     */
    private int selectedNum;
    private String departmentIds;
    private boolean isCheck = false;
    private boolean isEnable = true;

    public ShowOrgStructureBean(StructureDepartmentBean bean) {
        this.bean = bean;
    }

    @Override
    public int getItemViewType() {
        return 290;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ShowOrgStructureBean) {
            return bean.getDepartmentId().equals(((ShowOrgStructureBean) obj).getBean().getDepartmentId());
        }
        return false;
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
}
