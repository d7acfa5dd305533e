/*
 * Callback contract for a view that receives untyped data or info objects, a CompanyOP, or a list
 * of CurrentOneLevelDepartmentBean entries.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.CompanyOP;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;

import java.util.List;

public interface CompanyOrgView extends SearchBaseView {

    void showData(Object data);

    void showInfo(Object infoList);

    void showCompany(CompanyOP company);

    void showDepartments(List<CurrentOneLevelDepartmentBean> departments);
}
