/*
 * Serves policy project and case screens from a PolicyProjectRequest and a CompanyInfoRequest.
 * Both use the caller's CompositeDisposable and both report to this presenter. companyView comes
 * from the constructor, while policyView and projectView are declared alongside it, and every
 * failure path checks all three for null before calling them. onSuccess picks the target view by
 * request id: 6, 1 and 2 go to the label view, 7 and 8 to whichever of the label and policy views
 * are set, and 5, 4 and 3 to the project and policy views.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.CompanyInfoRequest;
import com.rallato.clientapp.api.PolicyProjectRequest;
import com.rallato.clientapp.bean.CompanyDetailBean;
import com.rallato.clientapp.bean.policysupport.AppCaseCountVO;
import com.rallato.clientapp.bean.policysupport.PolicyCaseVO;
import com.rallato.clientapp.bean.policysupport.PolicySearchParam;
import com.rallato.clientapp.bean.policysupport.ProjectCaseDetailBean;
import com.rallato.clientapp.callback.PolicyCaseView;
import com.rallato.clientapp.callback.PolicyLabelView;
import com.rallato.clientapp.callback.ProjectCaseDetailView;
import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ApiListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class PolicyCasePresenter extends WeakRefHolder<SearchBaseView> implements ApiListener {

    private PolicyProjectRequest model;
    private CompanyInfoRequest caseModel;
    private Context context;
    private PolicyLabelView companyView;
    private PolicyCaseView policyView;
    private ProjectCaseDetailView projectView;

    /**
     * The constructor view becomes both the held reference and companyView.
     */
    public PolicyCasePresenter(Context context, PolicyLabelView view, CompositeDisposable compositeDisposable) {
        this.context = context;
        this.setReference(view);
        model = new PolicyProjectRequest(context, this);
        model.setDisposable(compositeDisposable);
        caseModel = new CompanyInfoRequest(context, this);
        caseModel.setDisposable(compositeDisposable);
        this.companyView = view;
    }

    public void searchPolicies(PolicySearchParam param) {
        // searchPolicies always passes true. Both search methods tag their request with id 2, whose
        // answer is the page's project records (ProjectInQueryBean), so results reach showProjects.
        model.searchDeclarableProjects(context, 2, true, param);
    }

    /**
     * isSearchPolicy is forwarded unchanged, so callers choose the flag that searchPolicies fixes
     * to true.
     */
    public void searchPolicyCases(PolicySearchParam param, boolean isSearchPolicy) {
        model.searchDeclarableProjects(context, 2, isSearchPolicy, param);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        switch (requestId) {
            case 6:
                companyView.showLabelCompany((CompanyDetailBean) data);
                break;
            // Ids 1 and 2 both hand a List to showProjects.
            case 1:
                companyView.showProjects((List) data);
                break;
            case 2:
                companyView.showProjects((List) data);
                break;
            // Ids 7 and 8 share one branch. It feeds the same List to every view that is set, so
            // the label and policy screens can both show it.
            case 7:
            case 8:
                if (companyView != null) {
                    companyView.showQueryProjects((List) data);
                }
                if (policyView != null) {
                    policyView.showProjectList((List) data);
                }
                break;
            case 5:
                projectView.showProjectCaseDetail((ProjectCaseDetailBean) data);
                break;
            case 4:
                policyView.showPolicyCase((PolicyCaseVO) data);
                break;
            case 3:
                policyView.showCaseCount((AppCaseCountVO) data );
                break;
        }
    }

    @Override
    public void onFailure(int requestId, int errCode, String errMsg) {
        // Code 103 calls showEmpty on each view that is set. Other codes pass the code and message
        // to loadPage on each view that is set.
        if (errCode == 103) {
            if (companyView != null) {
                companyView.showEmpty();
            }
            if (policyView != null) {
                policyView.showEmpty();
            }
            if (projectView != null) {
                projectView.showEmpty();
            }
        } else {
            if (companyView != null) {
                companyView.loadPage(errCode, errMsg);
            }
            if (policyView != null) {
                policyView.loadPage(errCode, errMsg);
            }
            if (projectView != null) {
                projectView.loadPage(errCode, errMsg);
            }
        }
    }
}
