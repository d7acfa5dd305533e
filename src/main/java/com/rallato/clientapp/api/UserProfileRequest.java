/*
 * Fetches a user profile and reports the outcome to a callback passed in on each call, not to one
 * held by the object. getUserInfo builds a ProgressObserver around an anonymous RequestListener,
 * which turns the HttpResult into onSuccess or onError on that callback. It then posts the form
 * through the HttpRequester singleton.
 */
package com.rallato.clientapp.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.api.contract.UserProfileContract;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.bean.UserProfileBean;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;
import com.rallato.library.http.ResultCallback;

import java.util.HashMap;

/**
 * 用户信息请求
 */
public class UserProfileRequest extends BaseHttpCallback implements UserProfileContract {

    /**
     * 获取用户信息
     */
    public void getUserInfo(Context context, final int requestCode, String identifier, ResultCallback callback) {
        //1.获得ProgressObserver  用于显示加载动画和提示文字
        ProgressObserver<HttpResult<UserProfileBean>> observer = new ProgressObserver<>(context, new RequestListener<HttpResult<UserProfileBean>>() {

            @Override
            public void onNext(HttpResult<UserProfileBean> res) {
                // Only the success path carries the request code; both error paths pass just a
                // code and a message.
                if (res == null) {
                    callback.onError(-1, "返回错误数据");
                    return;
                }

                if (res.getSuccess()) {
                    callback.onSuccess(requestCode, res.getData());

                } else {
                    callback.onError(res.getCode(), res.getMsg());
                }
            }

            // Errors raised before any reply are reported with code -1.
            @Override
            public void onError(String message) {
                callback.onError(-1, message);
            }
        }, true, compositeDisposable);

        HashMap<String, Object> params = new HashMap<>();
        // With a null identifier the form is sent with no fields.
        if (identifier != null) {
            params.put("identifier", identifier);
        }
        //2. 发送请求
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/userinfo/getUserInfo", new TypeToken<HttpResult<UserProfileBean>>() {
        }.getType(), params, observer);


    }

}
