/*
 * Callback contract for a view that receives one ProjectCaseDetailBean.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.policysupport.ProjectCaseDetailBean;

public interface ProjectCaseDetailView extends SearchBaseView {

    void showProjectCaseDetail(ProjectCaseDetailBean caseDetailBean);
}
