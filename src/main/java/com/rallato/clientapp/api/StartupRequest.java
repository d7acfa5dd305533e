/*
 * Handles the startup-time work: two local tasks that answer with a fixed "成功" string, and a
 * version check against the server. selectCompany and reloadData wrap their work in an Observable
 * on the io scheduler and deliver it on the main thread to a ProgressObserver, handing it the
 * composite disposable from BaseHttpCallback. checkVersion posts the platform and the local
 * versionCode with a three-second timeout and adds its Disposable to that same composite. On
 * success, the first two methods cast the ExtendedResultCallback to ResultCallback, so the
 * callback passed in must also implement ResultCallback.
 */
package com.rallato.clientapp.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.common.common.ApiClient;
import com.rallato.clientapp.update.bean.ApkVersion;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.library.LibraryApplication;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ExtendedResultCallback;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;
import com.rallato.library.http.ResultCallback;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @Description 启动页及Splash的接口请求
 */
public class StartupRequest extends BaseHttpCallback {

    /**
     * 说明：选择企业后，用数据库中最近的用户信息更新内存中的用户信息
     *
     * @param requestSpam
     * @param callback
     */
    public void selectCompany(final int requestSpam, final Context context, final ExtendedResultCallback callback) {
        // A null value goes to callback.onError, which carries no requestSpam, with code -1 and
        // the resource string. Stream errors go to onFailure with code -1.
        ProgressObserver observer = new ProgressObserver<>(context, new RequestListener<String>() {
            @Override
            public void onNext(String result) {
                if (result == null) {
                    callback.onError(-1, context.getResources().getString(R.string.return_error_data));
                } else {
                    ((ResultCallback) callback).onSuccess(requestSpam, (Object) result);
                }
            }

            @Override
            public void onError(String msg) {
                callback.onFailure(requestSpam, -1, msg);
            }
        }, false, false, getCompositeDisposable());
        // This runs on the io thread, so the database read below happens off the main thread. The
        // marker is emitted only after the in-memory update is done.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                SharedPreferences clientSetting = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                IQzdLoginHelperProvider mQzdLoginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
                // The last user info stored in the database replaces the in-memory copy; the read
                // has to happen before the update.
                mQzdLoginHelper.updateMemoryUserInfo(mQzdLoginHelper.getDbLastUserInfo());

                // The emitted value is a fixed marker that callers receive as the success payload.
                e.onNext("成功");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 说明：重载数据
     *
     * @param requestSpam
     * @param context
     * @param callback
     */
    public void reloadData(final int requestSpam, final Context context, final ExtendedResultCallback callback) {
        ProgressObserver observer = new ProgressObserver<>(context, new RequestListener<String>() {
            @Override
            public void onNext(String result) {
                if (result == null) {
                    callback.onError(-1, context.getResources().getString(R.string.return_error_data));
                } else {
                    ((ResultCallback) callback).onSuccess(requestSpam, (Object) result);
                }
            }

            @Override
            public void onError(String msg) {
                callback.onFailure(requestSpam, -1, msg);
            }
        }, false, false, getCompositeDisposable());
        // Emits the same fixed marker as selectCompany, so onSuccess fires as soon as the observer
        // is subscribed.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                SharedPreferences clientSetting = context.getSharedPreferences("data", Context.MODE_PRIVATE);

                e.onNext("成功");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 说明：通过来自服务端的versionCode
     *
     * @param requestSpam
     * @param context
     * @param isShowLoadDialog
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void checkVersion(final int requestSpam, final Context context, boolean isShowLoadDialog, final ExtendedResultCallback callback) {

        // Platform "2" and the app's own versionCode go to the server. For example, versionCode 42
        // gives {"platform":"2","compareVersion":42}.
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "2");
        params.put("compareVersion", SystemUtilsKt.getVersionCode(LibraryApplication.app));
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);
        // The timeout comes before the transformer, so a reply slower than three seconds ends in
        // the error consumer below.
        Disposable disposable = ApiClient.getService().postBody("/qzd-bff-app/qzd/v1/version/getAppLatestVersion", requestBody, "")
                .timeout(3, TimeUnit.SECONDS).compose(HttpRequester.getInstance().createTransformer(new TypeToken<HttpResult<ApkVersion>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResult -> {
                    // The instanceof check keeps the cast below from failing on an unexpected
                    // value.
                    if (httpResult == null || !(httpResult instanceof HttpResult)) {
                        callback.onError(-1, context.getResources().getString(R.string.return_error_data));
                        return;
                    }
                    HttpResult<ApkVersion> result = (HttpResult<ApkVersion>) httpResult;
                    // Code 10 is treated like a success flag, and its data is passed to onSuccess;
                    // every other failure code goes to onFailure with the server's message.
                    if (result.getSuccess() || result.getCode() == 10) {
                        callback.onSuccess(requestSpam, result.getData());
                    } else {
                        callback.onFailure(requestSpam, result.getCode(), result.getMsg());
                    }
                }, throwable -> {
                    // The throwable's message is discarded, so every error, timeout included,
                    // reaches the caller as code -1 with the same fixed text.
                    callback.onFailure(requestSpam, -1, "返回错误数据");
                });
        // The disposable is tracked by BaseHttpCallback, so the check can be cancelled together with the
        // model's other requests.
        getCompositeDisposable().add(disposable);
    }
}
