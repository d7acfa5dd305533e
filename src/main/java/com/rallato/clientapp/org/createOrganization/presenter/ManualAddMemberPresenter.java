/*
 * Checks the phone numbers of manually entered members and shows the result. addMembers passes the
 * list to PhoneVerifyModel under request type 4, and the model calls back onSuccess or onFailure
 * on this object. Each callback is dropped when the holder no longer returns a view.
 */
package com.rallato.clientapp.org.createOrganization.presenter;

import android.content.Context;

import com.rallato.clientapp.org.createOrganization.contract.ManualMembersView;
import com.rallato.clientapp.org.createOrganization.model.PhoneVerifyModel;
import com.rallato.clientapp.org.phone.bean.ManualAddMemberBean;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.view.BaseView;
import com.rallato.library.http.ApiCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 手动添加成员的controller
 */
public class ManualAddMemberPresenter extends WeakRefHolder implements ApiCallback {

    private Context context;
    private PhoneVerifyModel model;
    private BaseView view;

    public ManualAddMemberPresenter(Context context, ManualMembersView view, CompositeDisposable disposable) {
        this.context = context;
        setReference(view);
        model = new PhoneVerifyModel(this);
        model.setDisposable(disposable);
    }

    public void addMembers(List<ManualAddMemberBean> list) {
        // Request type 4 must match the check in onSuccess, or the verified list is never shown.
        model.verifyPhoneNumbers(context, 4, list);
    }

    @Override
    public void onFailure(int requestType, int errorno, String strMsg) {
        if (getReference() != null) {
            // Error 103 goes to onLoginInvalid instead of showError, and failures of any request
            // type are handled the same way.
            if (errorno == 103) {
                ((BaseView) getReference()).onLoginInvalid();
            } else {
                ((BaseView) getReference()).showError(errorno, strMsg);
            }
        }
    }

    @Override
    public void onSuccess(int requestType, Object bean) {
        if (getReference() != null && requestType == 4) {
            ((ManualMembersView) getReference()).showManualMembers((List) bean);
        }
    }

}
