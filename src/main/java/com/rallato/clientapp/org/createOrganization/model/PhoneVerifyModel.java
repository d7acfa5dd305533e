/*
 * Checks a batch of phone numbers taken from the contacts against the server and relays the
 * outcome to the ApiCallback given at construction. verifyPhoneNumbers posts the list as JSON with
 * this object as the listener, and replies come back through onResult or onRequestError, which
 * both report the requestId along with data or an error code and message.
 */
package com.rallato.clientapp.org.createOrganization.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.org.phone.bean.ManualAddMemberBean;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 校验通讯录中的手机号
 */
public class PhoneVerifyModel extends BaseHttpCallback {

    private ApiCallback callback;

    public PhoneVerifyModel(ApiCallback callback) {
        this.callback = callback;
    }

    /**
     * 校验通过通讯录拿到的手机号
     */
    public void verifyPhoneNumbers(Context context, int requestId, List<ManualAddMemberBean> phoneNumberBeans) {
        // Only a non-null, non-empty list is sent; otherwise the method returns without a request
        // and the callback is never called.
        if (phoneNumberBeans != null && (phoneNumberBeans == null || phoneNumberBeans.size() > 0)) {
            // This model is its own observer target, so replies come back through onResult
            // and onRequestError with the same requestId.
            ProgressObserver<HttpResult<List<ManualAddMemberBean>>> observer = new ProgressObserver<>(context, this, true, requestId);
            String json = JsonUtils.JsonParser.toJson(phoneNumberBeans);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
            HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/company/invite/verifyPhone", new TypeToken<HttpResult<List<ManualAddMemberBean>>>() {
            }.getType(), body, observer);
        }
    }

    @Override
    public void onResult(Object data, int requestId) {
        // Unchecked cast; the observer was set up for a reply holding a list of
        // ManualAddMemberBean.
        HttpResult<List<ManualAddMemberBean>> httpResult = (HttpResult<List<ManualAddMemberBean>>) data;
        if (httpResult == null) {
            callback.onFailure(requestId, -1, "返回错误数据");
            return;
        }
        if (httpResult.getSuccess()) {
            callback.onSuccess(requestId, httpResult.getData());
        } else {
            callback.onFailure(requestId, httpResult.getCode(), httpResult.getMsg());
        }
    }

    @Override
    public void onRequestError(String error, int requestId) {
        // Transport failures use code -1, as does a null reply in onResult.
        callback.onFailure(requestId, -1, error);
    }
}
