/*
 * Serializable value object for a department picker: the one-level departments to show, whether
 * only one may be chosen, and a method name. Each value is set and read through a plain getter or
 * setter, and the list reference is stored as given.
 */
package com.rallato.clientapp.bean.H5;

import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;

import java.io.Serializable;
import java.util.List;

public class H5SelectDepartmentVO implements Serializable {
    private List<CurrentOneLevelDepartmentBean> datas;
    private boolean isSingleSelect;
    private String methodName;

    public List<CurrentOneLevelDepartmentBean> getDatas() {
        return datas;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean isSingleSelect() {
        return isSingleSelect;
    }

    public void setDatas(List<CurrentOneLevelDepartmentBean> datas) {
        this.datas = datas;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }
}
