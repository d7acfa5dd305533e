/*
 * Loads the current user's company details and hands them to a CompanyInfoView. loadCompany asks
 * UserCompanyModel for the data under request type 2, and the model reports back through onSuccess
 * or onError on this same object. Each callback reaches the view only while the holder still
 * returns one; otherwise the result is dropped.
 */
package com.rallato.clientapp.org.createOrganization.presenter;

import android.content.Context;

import com.rallato.clientapp.org.createOrganization.contract.CompanyInfoView;
import com.rallato.clientapp.org.createOrganization.model.UserCompanyModel;
import com.rallato.greendao.login.LoginCompanyModel;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 公司 presenter
 */
public class CompanyPresenter extends WeakRefHolder implements ResultCallback {
    private UserCompanyModel model;
    private int requestType;
    private Context context;

    public CompanyPresenter(Context context, CompanyInfoView view, CompositeDisposable disposable) {
        this.context = context;
        setReference(view);
        model = new UserCompanyModel(context, this);
        model.setDisposable(disposable);
    }

    @Override
    public void onSuccess(int type, Object response) {
        // Only type 2 is acted on, and its response is cast to LoginCompanyModel; any other type
        // is ignored.
        if (type == 2) {
            if (getReference() != null) {
                ((CompanyInfoView) getReference()).showCompanyInfo((LoginCompanyModel) response);
            }

        }
    }

    public void loadCompany() {
        this.requestType = 2;
        model.getUserCompanyInfo(context, requestType, this);
    }

    @Override
    public void onError(int errorno, String strMsg) {
        // Errors are passed on whichever request raised them, since no type is given here.
        if (getReference() != null) {
            ((CompanyInfoView) getReference()).showError(errorno, strMsg);
        }
    }
}
