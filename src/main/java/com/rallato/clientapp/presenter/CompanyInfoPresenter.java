/*
 * Drives a company organisation screen through a single CompanyOrgRequest that uses the caller's
 * CompositeDisposable. It loads a company's options, adds a member, lists one level of departments
 * and creates a department. Each call passes this presenter as the callback with a request id from
 * 1 to 4, and onSuccess uses that id to pick the view method. No view field is kept: the view is
 * read from getReference on each callback, and the update is skipped when that returns null.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.CompanyOrgRequest;
import com.rallato.clientapp.bean.CompanyOP;
import com.rallato.clientapp.bean.OneLevelDepartmentBean;
import com.rallato.clientapp.bean.UserCompanyInfoBean;
import com.rallato.clientapp.bean.search.DepartmentCreateBean;
import com.rallato.clientapp.callback.CompanyOrgView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

public class CompanyInfoPresenter extends WeakRefHolder<CompanyOrgView> implements ResultCallback {

    private CompanyOrgRequest model;
    private Context context;

    public CompanyInfoPresenter(Context context, CompanyOrgView view, CompositeDisposable compositeDisposable) {
        this.context = context;
        this.setReference(view);
        // The presenter is given to the request here and again as the callback argument in each
        // call below.
        model = new CompanyOrgRequest(this);
        model.setDisposable(compositeDisposable);
    }

    public void loadCompanyInfo(String uniCreditCode) {
        model.loadCompanyOption(context, 1, uniCreditCode, this);
    }

    public void addMember(UserCompanyInfoBean infoBean) {
        model.addMember(context, 2, infoBean, this);
    }

    public void loadDepartments(String uniCreditCode, String departmentId) {
        model.loadOneLevelDepartment(context, 3, uniCreditCode, departmentId, this);
    }

    public void createDepartment(DepartmentCreateBean createBean) {
        model.createDepartment(context, 4, createBean, this);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        if (getReference() != null) {
            switch (requestId) {
                case 1:
                    getReference().showCompany((CompanyOP) data);
                    break;
                case 2:
                    getReference().showInfo(data);
                    break;
                case 3:
                    // Id 3 unwraps the departments field of the OneLevelDepartmentBean instead of
                    // passing the whole bean.
                    getReference().showDepartments(((OneLevelDepartmentBean) data).departments);
                    break;
                case 4:
                    getReference().showData(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError(int requestId, String errorMsg) {
        if (getReference() != null) {
            // The id itself is compared with 103, since this callback gets no separate error code.
            // Any other id is handed to loadPage along with the message.
            if (requestId == 103) {
                getReference().showEmpty();
            } else {
                getReference().loadPage(requestId, errorMsg);
            }
        }
    }
}
