/*
 * Supplies RxJava transformers that turn every failure of an HTTP stream into a ServerException.
 * globalResultHandler first checks each emitted QServerStatusBean. A non-zero errorCode becomes an
 * exception, and two login-expiry codes also dispatch a logout. The handler then maps network,
 * HTTP-status and parse errors to numbered ServerExceptions, and finally resubscribes to the
 * upstream when it sees code 1001009. The retry sits after the mapping, so it only ever sees
 * ServerException. wrapUnknownErrors is a lighter variant that only replaces non-ServerException
 * errors with code 1000.
 */
package com.rallato.clientapp.qim.rx;

import android.os.SystemClock;

import com.google.gson.JsonParseException;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.http.bean.QServerStatusBean;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class HttpGlobalHelper {

    /**
     * 接口请求成功，全局返回码的通用处理
     */
    public static <T> ObservableTransformer<T, T> globalResultHandler() {
        // A one-element array lets the lambda mutate the counter. It is created once per
        // globalResultHandler call and never reset, so it is shared by every stream composed with
        // the same returned transformer.
        int[] retryCount = {0};
        return upstream -> upstream
                .doOnNext(t -> {
                    // Items of other types pass through unchecked.
                    if (t instanceof QServerStatusBean) {
                        QServerStatusBean baseBean = (QServerStatusBean) t;
                        // 登录过期
                        if (baseBean.errorCode == 1001007 ||
                                baseBean.errorCode == 1001004
                        ) {
                            Log.e("QIM.HttpGlobalHelper", "globalHandleResult,LOGIN_DATE");
                            // Logout is dispatched as a side effect before the error reaches any
                            // subscriber.
                            ApiHolder.globalManager.dispatchLogout();
                            throw new LoginExpiredException();
                        } else if (baseBean.errorCode != 0) {
                            throw new ServerException(baseBean.errorCode, baseBean.errorMsg);
                        }
                    }
                })
                .onErrorResumeNext(e -> {
                    // 1000 is kept only for errors that match none of the branches below.
                    int code = 1000;
                    String errMsg;
                    if (e instanceof LoginExpiredException) {
                        code = 1001007;
                        errMsg = "登录过期";
                    } else if (e instanceof HttpException) {
                        // The HTTP status itself becomes the code: 503 gives code 503 with the
                        // first message, 418 gives 418 with the second.
                        code = ((HttpException) e).code();
                        switch (code) {
                            case 401:
                            case 403:
                            case 404:
                            case 408:
                            case 500:
                            case 502:
                            case 503:
                            case 504:
                                errMsg = "网络错误";
                                break;
                            default:
                                errMsg = "其他网络错误";
                        }
                    } else if (e instanceof SocketTimeoutException) {
                        code = 1006;
                        errMsg = "请求超时";
                    } else if (e instanceof JsonParseException
                            || e instanceof JSONException) {
                        code = 1001;
                        errMsg = "解析错误";
                    } else if (e instanceof ConnectException) {
                        code = 1002;
                        errMsg = "连接失败";
                    } else if (e instanceof SSLHandshakeException) {
                        code = 1005;
                        errMsg = "证书验证失败";
                    } else if (e instanceof UnknownHostException) {
                        code = 1003;
                        errMsg = "操作失败， 请检查网络连接";
                    } else if (e instanceof ServerException) {
                        // Passed through unchanged so the server's own code and message survive,
                        // which the retry below needs in order to see 1001009.
                        return Observable.error(e);
                    } else {
                        Log.e("QIM.HttpGlobalHelper", "未知错误 - ${" + e.toString() + "}");
                        errMsg = "未知错误";
                    }
                    return Observable.error(new ServerException(code, errMsg));
                })
                .retry((integer, throwable) -> {
                    // 服务端限流时最多重试3次，每次延时递增
                    if (throwable instanceof ServerException) {
                        if (((ServerException) throwable).code == 1001009) {
                            // The post-increment makes delays of 1500, 3000 and 4500 ms on the
                            // first three throttles. On the fourth the counter is already 3, so
                            // the error goes downstream after at most 9 seconds of sleeping.
                            if (retryCount[0]++ >= 3) {
                                return false;
                            }
                            int delay = retryCount[0] * 1500;
                            // SystemClock.sleep blocks whichever thread delivers the upstream
                            // error.
                            SystemClock.sleep(delay);
                            Log.e("QIM.HttpGlobalHelper", "SERVER_THROTTLE,retryTime=%s,delay=%s",
                                    retryCount[0], delay);
                            return true;
                        }
                    }
                    // Every other error, login expiry included, goes downstream without a retry.
                    return false;
                });
    }

    /**
     * The original throwable is only logged; it is not attached to the replacement exception.
     */
    public static <T> ObservableTransformer<T, T> wrapUnknownErrors() {
        return upstream -> upstream
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof ServerException) {
                        return Observable.error(throwable);
                    }
                    Log.e("QIM.HttpGlobalHelper", "未知错误 - ${" + throwable.toString() + "}");
                    return Observable.error(new ServerException(1000, "未知错误"));
                });
    }

}
