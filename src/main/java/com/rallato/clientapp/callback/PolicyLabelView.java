/*
 * Callback contract for a view that receives a CompanyDetailBean and a list of PolicyLabelVO, and
 * that takes lists of ProjectInQueryBean through two separately named methods, each with the same
 * parameter type.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.CompanyDetailBean;
import com.rallato.clientapp.bean.policysupport.condition.PolicyLabelVO;
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean;

import java.util.List;

public interface PolicyLabelView extends SearchBaseView {

    void showLabelCompany(CompanyDetailBean companyDetailBean);

    void showQueryProjects(List<ProjectInQueryBean> projectList);

    void showProjects(List<ProjectInQueryBean> projectList);

    void showPolicyLabels(List<PolicyLabelVO> policyLabelVOList);


}
