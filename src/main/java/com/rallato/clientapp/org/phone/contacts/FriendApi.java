/*
 * Sends friend applications and promotional SMS requests for the logged-in account. Each request's
 * observer wraps this object in a RequestConfigWrapper with the request type, so responses come
 * back through onResult or onRequestError. Those methods forward the data or the error to the
 * ResultCallback given at construction, tagged with the same request type.
 */
package com.rallato.clientapp.org.phone.contacts;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.ResultCallback;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class FriendApi extends BaseHttpCallback {
    /**
     * Receives every outcome of both requests, with the request type passed in when each request
     * was started.
     */
    private ResultCallback callback;
    public FriendApi(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result, int requestType) {
        // A null result is reported as code -1; otherwise getData() is forwarded without checking
        // the result's success flag.
        HttpResult httpResult = (HttpResult) result;
        if (null == httpResult) {
            callback.onError(-1, "返回错误数据");
            return;
        }
        callback.onSuccess(requestType, httpResult.getData());
    }

    @Override
    public void onRequestError(String errorMsg, int requestType) {
        // Request failures carry no server code, so they are always reported as -1 with the
        // message.
        callback.onError(-1, errorMsg);
    }

    public void applyFriend(Context context, int requestType, String userAccount, ResultCallback callback) {
        ProgressObserver observer = new ProgressObserver<>(context,
            new BaseHttpCallback.RequestConfigWrapper(this, requestType), true, compositeDisposable);

        Map<String, Object> params = new HashMap<>();
        // The sender is the logged-in account and the receiver is userAccount, both sent as form
        // fields; the reply is parsed as HttpResult<String>.
        String orgUid = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getAccount();
        params.put("fromAccount", orgUid);
        params.put("toAccount", userAccount);
        Type type = new TypeToken<HttpResult<String>>() {}.getType();
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/tencent/applyFrindSendMessage", type, params,
            observer);
    }

    public void sendPromotionSms(Context context, int requestType, List<String> phones, ResultCallback callback) {
        ProgressObserver observer = new ProgressObserver<>(context,
            new BaseHttpCallback.RequestConfigWrapper(this, requestType), true, compositeDisposable);


        // Gson serializes the map into a JSON body, e.g. phones ["a","b"] gives
        // {"phones":["a","b"],"smsType":1}, with key order left to the HashMap.
        Map<String, Object> map = new HashMap<>();
        map.put("phones", phones);
        map.put("smsType", 1);
        String params = new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/basedata/sms/sendPromotionSms",
            new TypeToken<HttpResult<String>>() {}.getType(),
            okhttp3.RequestBody.create(mediaType, params), observer);
    }
}
