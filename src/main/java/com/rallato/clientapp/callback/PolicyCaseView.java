/*
 * Callback contract for a view that receives a PolicyCaseVO, a list of ProjectInQueryBean and an
 * AppCaseCountVO, each through its own method.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.policysupport.AppCaseCountVO;
import com.rallato.clientapp.bean.policysupport.PolicyCaseVO;
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean;

import java.util.List;

public interface PolicyCaseView extends SearchBaseView {

    void showPolicyCase(PolicyCaseVO policyCaseVO);

    void showProjectList(List<ProjectInQueryBean> projectList);

    void showCaseCount(AppCaseCountVO caseCountVO);
}
