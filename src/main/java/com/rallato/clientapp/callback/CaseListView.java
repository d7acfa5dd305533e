/*
 * Callback contract for a view that receives case items either wrapped in a ListBaseBean of
 * CaseListItemInfoModel or as a plain BaseBean list.
 */
package com.rallato.clientapp.callback;

import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.policysupport.patent.CaseListItemInfoModel;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public interface CaseListView extends SearchBaseView {

    void showCaseList(ListBaseBean<CaseListItemInfoModel> baseBean);

    void showCaseBaseBeans(List<BaseBean> beanList);
}
