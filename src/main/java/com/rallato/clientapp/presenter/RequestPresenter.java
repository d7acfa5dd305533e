package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.QrInviteRequest;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.view.ErrorView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

    /**
     * Each request's type travels as the request id, so showResult receives the caller's type to
     * tell the responses apart.
     */
    public class RequestPresenter extends WeakRefHolder<ErrorView> implements ResultCallback {

    private QrInviteRequest model;

    public RequestPresenter(Context context, ErrorView view, CompositeDisposable compositeDisposable) {
        this.setReference(view);
        model = new QrInviteRequest(context, this);
        model.setDisposable(compositeDisposable);
    }

    public void fetch(int type, String qrCode) {
        model.queryExtPersonByQr(type, qrCode);
    }

    public void submit(int type, String qrCode) {
        model.loadGroupInfo(type, qrCode);
    }

    public void remove(int type, String qrCode) {
        model.loadInviteCompanyInfo(type, qrCode);
    }

    public void update(int type, String qrCode) {
        model.inviteCompanyByQr(type, qrCode);
    }

    public void sync(int type, String qrCode) {
        model.loginByQr(type, qrCode);
    }

    public void loadWithParams(int type, String orderNum, String visibleRange, String qrCode) {
        model.completeScanLogin(type, orderNum, visibleRange, qrCode);
    }

    public void loadByKeyword(String keyWord, String event) {
        // Keyword loads always use type 0.
        model.startScanLogin(0, keyWord, event);
    }

    public void loadFiltered(String paramJson, String event, List<String> filterParam, String queryTerm, int type) {
        model.issueCapture(type, paramJson, event, filterParam, queryTerm);
    }

    public void loadWithTags(String paramJson, List<String> filterParam, int type) {
        model.applyCompanyCapture(type, paramJson, filterParam);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        // As in onError, a result that arrives after the view is cleared is dropped.
        ErrorView view = getReference();
        if (view == null) {
            return;
        }
        view.showResult(data, requestId);
    }

    @Override
    public void onError(int requestId, String errorMsg) {
        if (getReference() == null) {
            return;
        }
        // Only these four ids reach the view. Any other error is dropped and nothing is shown.
        if (requestId == -1
                || requestId == 103
                || requestId == 20214
                || requestId == 40001) {
            getReference().showError(requestId, errorMsg);
        }
    }
}
