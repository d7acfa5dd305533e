/*
 * Forwards QR-code and scan-login actions to a QrInviteRequest that uses the caller's
 * CompositeDisposable. Each method passes its arguments to the matching request call, with the
 * type first. Results come back through ResultCallback: every success, whatever its id, goes to
 * the view's showResult with that id, while errors reach showError only for a fixed set of ids.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.QrInviteRequest;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.view.ErrorView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

    public class RequestPresenter extends WeakRefHolder<ErrorView> implements ResultCallback {

    private QrInviteRequest model;

    public RequestPresenter(Context context, ErrorView view, CompositeDisposable compositeDisposable) {
        this.setReference(view);
        model = new QrInviteRequest(context, this);
        model.setDisposable(compositeDisposable);
    }

    public void queryExtPersonByQr(int type, String qrCode) {
        model.queryExtPersonByQr(type, qrCode);
    }

    public void loadGroupInfo(int type, String qrCode) {
        model.loadGroupInfo(type, qrCode);
    }

    public void loadInviteCompanyInfo(int type, String qrCode) {
        model.loadInviteCompanyInfo(type, qrCode);
    }

    public void inviteCompanyByQr(int type, String qrCode) {
        model.inviteCompanyByQr(type, qrCode);
    }

    public void loginByQr(int type, String qrCode) {
        model.loginByQr(type, qrCode);
    }

    public void completeScanLogin(int type, String uuid, String operateType, String operate) {
        model.completeScanLogin(type, uuid, operateType, operate);
    }

    public void startScanLogin(String uuid, String operateType) {
        // Scan-login starts always use type 0.
        model.startScanLogin(0, uuid, operateType);
    }

    /**
     * The argument order changes here: type moves to the front, followed by codeId, requestId,
     * companyIds and reason.
     */
    public void issueCapture(String codeId, String requestId, List<String> companyIds, String reason, int type) {
        model.issueCapture(type, codeId, requestId, companyIds, reason);
    }

    public void applyCompanyCapture(String codeId, List<String> companyIds, int type) {
        model.applyCompanyCapture(type, codeId, companyIds);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        // As in onError, a result that arrives after the view is cleared is dropped.
        ErrorView view = getReference();
        if (view == null) {
            return;
        }
        // The view receives the raw data together with its id and must tell the results apart
        // itself.
        view.showResult(data, requestId);
    }

    @Override
    public void onError(int requestId, String errorMsg) {
        if (getReference() == null) {
            return;
        }
        // Only ids -1, 103, 20214 and 40001 are shown. Any other error is dropped without reaching
        // the view.
        if (requestId == -1
                || requestId == 103
                || requestId == 20214
                || requestId == 40001) {
            getReference().showError(requestId, errorMsg);
        }
    }
}
