/*
 * Callback contract for a view that receives a BaseBean list, or an OrgStructureBean through two
 * separately named methods.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.OrgStructureBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public interface OrgStructureView extends SearchBaseView {

    void showOrgList(List<BaseBean> beanList);

    void showOrgStructure(OrgStructureBean bean);

    void showOrgChildren(OrgStructureBean bean);
}
