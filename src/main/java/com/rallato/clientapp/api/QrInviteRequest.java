/*
 * Handles actions driven by QR codes: reading group info, company invitations, QR login,
 * external-contact lookup, capture applications and scan-to-login. The form requests post through
 * HttpRequester with a ProgressObserver that is given this object and the flag, so their replies
 * land in onResult or onRequestError. The QrCodeService calls are RxJava streams tied to this
 * object's composite disposable, and their errors go through handleError. Both paths report to the
 * callback and use the context kept by the constructor for resources and progress observers.
 */
package com.rallato.clientapp.api;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.R;
import com.rallato.clientapp.api.contract.QrInviteContract;
import com.rallato.clientapp.bean.GroupInfoBean;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.bean.InviteCompanyBean;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.common.common.service.QrCodeService;
import com.rallato.clientapp.common.common.utils.RxTransformers;
import com.rallato.clientapp.common.im.bean.ApiErrorException;
import com.rallato.clientapp.org.extcontact.bean.AppExtPersonByQRCodeModel;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ExceptionHandler;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.ResultCallback;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QrInviteRequest extends BaseHttpCallback implements QrInviteContract {
    private Context context;
    private ResultCallback callback;

    public QrInviteRequest(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    //获取群聊信息
    @SuppressLint("CheckResult")
    public void loadGroupInfo(final int flag, String codeId) {
        // The service emits a JSON string that is parsed here into a GroupInfoBean. A parse
        // failure becomes a stream error and so reaches handleError.
        QrCodeService.getInstance().getGroupInfo(codeId)
                .compose(RxTransformers.addDisposableOnSubscribe(getCompositeDisposable()))
                .map(s -> new Gson().fromJson(s, GroupInfoBean.class))
                .subscribe(
                        bean -> {
                            if (callback != null) {
                                callback.onSuccess(flag, bean);
                            }
                        }
                        , throwable -> {
                            // Errors other than ApiErrorException go to ExceptionHandler and then
                            // reach the callback as a generic error.
                            handleError(throwable);
                        });
    }

    public void loadInviteCompanyInfo(final int flag, final String codeId) {
        // The flag is handed to the observer alongside this object, so it comes back to onResult
        // and is passed to the callback to tell the replies apart.
        ProgressObserver<HttpResult<InviteCompanyBean>> progressObserver = new ProgressObserver<>(context, QrInviteRequest.this, true, flag);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("codeId", codeId);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/company/invite/getInviteCompanyInfo", new TypeToken<HttpResult<InviteCompanyBean>>() {
        }.getType(), paramsMap, progressObserver);
    }

    public void inviteCompanyByQr(final int flag, String codeId) {
        ProgressObserver<HttpResult<String>> progressObserver = new ProgressObserver<>(context, QrInviteRequest.this, true, flag);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("codeId", codeId);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/company/invite/inviteCompanyByQR", new TypeToken<HttpResult<String>>() {
        }.getType(), paramsMap, progressObserver);
    }

    public void loginByQr(final int flag, String codeId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("codeId", codeId);
        ProgressObserver<HttpResult<String>> progressObserver = new ProgressObserver<>(context, QrInviteRequest.this, true, flag);
        // QR login sends the same single codeId form field as the invite calls; only the endpoint
        // differs.
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/account/login_by_qr", new TypeToken<HttpResult<String>>() {
        }.getType(), paramsMap, progressObserver);
    }

    /**
     * Runs the base handling first, then treats a zero code as success whatever the success flag
     * says. For example, code 0 passes the data on with the flag, while code 5 with msg "m" yields
     * onError(5, "m").
     */
    @Override
    public void onResult(Object rep, int flag) {
        super.onResult(rep, flag);
        HttpResult httpResult = (HttpResult) rep;
        if (httpResult == null) {
            callback.onError(-1, context.getResources().getString(R.string.return_error_data));
            return;
        }
        if (httpResult.getCode() != 0) {
            callback.onError(httpResult.getCode(), httpResult.getMsg());
        } else {
            callback.onSuccess(flag, httpResult.getData());
        }
    }

    /**
     * Does nothing when either the callback or the throwable is null. An ApiErrorException keeps
     * its own code and msg field. Any other error goes to ExceptionHandler first and is then
     * reported as -1 with the localized return_error_data text, so its detail is not shown to the
     * callback.
     */
    private void handleError(Throwable throwable) {
        if (null != callback && null != throwable) {
            if (throwable instanceof ApiErrorException) {
                ApiErrorException apiErrorException = (ApiErrorException) throwable;
                callback.onError(apiErrorException.getCode(), apiErrorException.msg);
            } else {
                ExceptionHandler.handle(throwable);
                callback.onError(-1, context.getResources().getString(R.string.return_error_data));
            }
        }
    }

    @Override
    public void onRequestError(String msg, int flag) {
        // Base handling runs before the callback receives -1 and the message.
        super.onRequestError(msg, flag);
        callback.onError(-1, msg);
    }

    public void queryExtPersonByQr(final int flag, String codeId) {
        // The observer is typed with AppExtPersonByQRCodeModel, so onResult passes that model on
        // as the data.
        ProgressObserver<HttpResult<AppExtPersonByQRCodeModel>> progressObserver = new ProgressObserver<>(context, QrInviteRequest.this, true, flag);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("codeId", codeId);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/qrcode/queryExtPersonModelByQRCode", new TypeToken<HttpResult<AppExtPersonByQRCodeModel>>() {
        }.getType(), paramsMap, progressObserver);
    }

    @SuppressLint("CheckResult")
    public void applyCompanyCapture(final int flag, String codeId, List<String> companyIds) {
        String[] codeArray = new String[companyIds.size()];
        for (int i = 0; i < companyIds.size(); i++) {
            codeArray[i] = companyIds.get(i);
        }
        // The service receives the list itself. A null reply string is turned into an empty
        // string, so the callback gets a non-null value on success.
        QrCodeService.getInstance().applyCapture(codeId, companyIds)
                .compose(RxTransformers.addDisposableOnSubscribe(getCompositeDisposable()))
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                if (s != null) {
                                    callback.onSuccess(flag, s);
                                } else {
                                    callback.onSuccess(flag, "");
                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }
                        });
    }

    @SuppressLint("CheckResult")
    public void issueCapture(final int flag, String codeId, String requestId, List<String> companyIds, String reason) {
        // The emitted value is ignored, and success always reports the localized
        // capture_issued_application text.
        QrCodeService.getInstance().issueCapture(codeId, requestId, companyIds, reason)
                .compose(RxTransformers.addDisposableOnSubscribe(getCompositeDisposable()))
                .subscribe(
                        s -> {
                            if (callback != null) {
                                callback.onSuccess(flag, context.getResources().getString(R.string.capture_issued_application));
                            }
                        }
                        , throwable -> {
                            handleError(throwable);
                        });
    }

    public void startScanLogin(final int flag, String uuid, String operateType) {
        // The scan session uuid is sent under the codeId key and operateType is sent as platform.
        ProgressObserver<HttpResult<String>> progressObserver = new ProgressObserver<>(context, QrInviteRequest.this, true, flag);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("codeId", uuid);
        paramsMap.put("platform", operateType);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/scan/login/start", new TypeToken<HttpResult<String>>() {
        }.getType(), paramsMap, progressObserver);
    }

    /**
     * Sends the same codeId and platform fields as startScanLogin, plus operate under the key
     * action.
     */
    public void completeScanLogin(final int flag, String uuid, String operateType, String operate) {
        ProgressObserver<HttpResult<String>> progressObserver = new ProgressObserver<>(context, QrInviteRequest.this, true, flag);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("codeId", uuid);
        paramsMap.put("platform", operateType);
        paramsMap.put("action", operate);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/scan/login/complete", new TypeToken<HttpResult<String>>() {
        }.getType(), paramsMap, progressObserver);
    }
}
