/*
 * Fetches the home recommended-product data with a GET to a fixed path and turns the outcome into
 * ApiCallback calls tagged with the caller's request type. requestProduce hands this object to a
 * ProgressObserver, so replies come back through onResult or onRequestError. A result code of 0
 * means success. A null result, a nonzero code or a request error means failure, with -1 where the
 * server gave no code.
 */
package com.rallato.clientapp.market.konwtrade.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.market.konwtrade.bean.RecommendBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;

import java.util.HashMap;

/**
 * 首页产品数据的 http 请求
 */
public class ProduceRequest extends BaseHttpCallback {
    private Context context;
    private ApiCallback callback;

    public ProduceRequest(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;

    }

    @Override
    public void onResult(Object t, int type) {
        super.onResult(t, type);
        HttpResult<RecommendBean> result = (HttpResult) t;
        // A null result is reported as code -1 with a fixed message, the same code used for
        // request errors.
        if(result == null) {
            callback.onFailure(type, -1, "返回错误数据");
        }else if (result.getCode() != 0) {
            callback.onFailure(type, result.getCode(), result.getMsg());
        } else {
            callback.onSuccess(type, result.getData());
        }
    }


    @Override
    public void onRequestError(String msg, int what) {
        super.onRequestError(msg, what);
        callback.onFailure(what, -1, msg);
    }


    public void requestProduce(int type) {

        ProgressObserver mProgressObserver = new ProgressObserver<RecommendBean>(context, this, true, type);
        // The TypeToken carries the full generic type HttpResult<RecommendBean> for parsing, and
        // the empty map sends no parameters.
        HttpRequester.getInstance().getAsync("/qzd-bff-app/gms/home/produce", new HashMap<>(), new TypeToken<HttpResult<RecommendBean>>() {
        }.getType(), mProgressObserver);

    }
}
