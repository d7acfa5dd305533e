/*
 * Adapts HttpResult envelopes to an ApiCallback: data goes to onSuccess, and the server code and
 * message go to onFailure. A null result or a request error becomes code -1. The class holds no
 * Context, so the null-result message is a fixed string instead of a string resource.
 */
package com.rallato.clientapp.api;

import com.rallato.clientapp.api.contract.ResultForwarderContract;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.library.base.BaseModel;
import com.rallato.library.http.ApiCallback;

/**
 * @Description 结果转发者
 */
public class ResultForwarder extends BaseModel implements ResultForwarderContract {
    private ApiCallback callback;

    public ResultForwarder(ApiCallback callback) {
        this.callback = callback;
    }

    //自定义处理数据
    @Override
    public void onRequestSuccess(Object result, int requestSpam) {
        HttpResult<Object> dto = (HttpResult<Object>) result;

        if (dto == null) {
            callback.onFailure(requestSpam, -1, "返回错误数据");
            return;
        }

        if (dto.getSuccess()) {
            callback.onSuccess(requestSpam, dto.getData());
        } else {
            callback.onFailure(requestSpam, dto.getCode(), dto.getMsg());
        }
    }

    @Override
    public void onRequestError(String errorMsg, int requestSpam) {
        callback.onFailure(requestSpam, -1, errorMsg);
    }
}
