/*
 * Sends add-to-cart requests and turns their HTTP outcome into ApiCallback success or failure
 * calls keyed by request type. insertCart serializes the goods list to JSON and posts it with a
 * ProgressObserver that reports back to this object, whose onResult and onRequestError then unwrap
 * the HttpResult envelope for the callback.
 */
package com.rallato.clientapp.market.detail.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.market.cart.bean.CartInsertResult;
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 购物车网络请求
 */
public class CartRequester extends BaseHttpCallback implements CartApi {
    private Context context;
    private ApiCallback callback;

    public CartRequester(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result, int requestType) {
        super.onResult(result, requestType);
        HttpResult httpResult = (HttpResult) result;
        // A missing result is reported as failure code -1 with a fixed message.
        if (httpResult == null) {
            callback.onFailure(requestType, -1, "返回错误数据");
            return;
        }
        // Code 0 means success and passes the envelope's data on; any other code is forwarded with
        // the server message.
        if (httpResult.getCode() != 0) {
            callback.onFailure(requestType, httpResult.getCode(), httpResult.getMsg());
        } else {
            callback.onSuccess(requestType, httpResult.getData());
        }
    }

    @Override
    public void onRequestError(String errorMsg, int requestType) {
        super.onRequestError(errorMsg, requestType);
        // Request errors also surface as code -1, so by code alone they look the same as an empty
        // response.
        callback.onFailure(requestType, -1, errorMsg);
    }

    /**
     * 加入购物车，以 JSON 提交商品列表
     *
     * @param goodsList     商品
     */
    public void insertCart(int requestType, List<NewGoodsDetailBean> goodsList) {
        Gson gson = new Gson();
        String json = gson.toJson(goodsList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
        ProgressObserver observer = new ProgressObserver(context, this, true, requestType);
        // The TypeToken makes the response parse as an HttpResult wrapping a CartInsertResult.
        Type type = new TypeToken<HttpResult<CartInsertResult>>() {
        }.getType();
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/cart/insert", type, body, observer);
    }
}
