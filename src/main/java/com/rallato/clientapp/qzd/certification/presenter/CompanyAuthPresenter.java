/*
 * Connects a company verification view to CompanyAuthModel2. The load and save methods forward to
 * the model with the presenter's context. The model's results come back here as ApiCallback calls,
 * which are relayed to the view stored by setReference.
 */
package com.rallato.clientapp.qzd.certification.presenter;

import android.content.Context;

import com.rallato.clientapp.bean.auth.CompanyAuthInfo;
import com.rallato.clientapp.qzd.certification.model.CompanyAuthModel2;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ApiCallback;

import io.reactivex.disposables.CompositeDisposable;

public class CompanyAuthPresenter extends WeakRefHolder<CompanyAuthView> implements ApiCallback {
    private Context context;
    private CompanyAuthModel2 model;
    public CompanyAuthPresenter(Context context, CompanyAuthView view, CompositeDisposable disposable){
        setReference(view);
        this.context = context;
        model = new CompanyAuthModel2(this);
        model.setDisposable(disposable);
    }

    @Override
    public void onSuccess(int responeCall, Object reponeData) {
        // Replies that arrive while no view is held are dropped.
        if (StringUtils.isNull(getReference())){
            return;
        }
        getReference().showResult(reponeData,responeCall);
    }

    @Override
    public void onFailure(int i, int code, String msg) {
        if (StringUtils.isNull(getReference())){
            return;
        }
        // Code 103 logs the user out instead of showing an error. Every other code, including -1
        // from transport errors, goes to showError.
        if (code != 103){
            getReference().showError(msg,code);
        }else {
            getReference().logout();
        }

    }

    public void loadCompanyAuthInfo(int responeCall,String companyId){
        model.requestAuthCompanyInfo(context,responeCall,companyId);
    }

    public void saveCompanyAuthInfo(int responeCall, CompanyAuthInfo companyAuthInfo){
        model.requestSaveAuthInfo(context,responeCall,companyAuthInfo);
    }
}
