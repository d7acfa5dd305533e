package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.QrInviteRequest;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.iview.IEnterpriseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The scan result handlers' requests: the scanned code's group, company invitation or external person. A result
 * comes back to the view with the request's type; an error goes to the view's error action.
 */
public class CapturePresenter extends WeakRefHolder<IEnterpriseView> implements ResultCallback {

    private final QrInviteRequest model;

    public CapturePresenter(Context context, IEnterpriseView view, CompositeDisposable compositeDisposable) {
        setReference(view);
        model = new QrInviteRequest(context, this);
        model.setDisposable(compositeDisposable);
    }

    public void queryExtPersonByQr(int type, String codeId) {
        model.queryExtPersonByQr(type, codeId);
    }

    public void loadGroupInfo(int type, String codeId) {
        model.loadGroupInfo(type, codeId);
    }

    public void loadInviteCompanyInfo(int type, String codeId) {
        model.loadInviteCompanyInfo(type, codeId);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        if (getReference() != null) getReference().refreshData(data, requestId);
    }

    @Override
    public void onError(int requestId, String errorMsg) {
        if (getReference() != null) getReference().errorUiDoAction(requestId, errorMsg);
    }
}
