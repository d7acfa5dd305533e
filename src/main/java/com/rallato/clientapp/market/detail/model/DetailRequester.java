/*
 * Issues the detail-page requests for patents, trademarks, products and trademark classes, and
 * converts each HttpResult into ResultCallback calls. Every request method builds a form map, a
 * TypeToken naming the expected payload type, and a ProgressObserver that routes the response back
 * to onResult or onRequestError here. On success the payload goes to onSuccess with the caller's
 * request type; errors go to onError with a code and message but no request type.
 */
package com.rallato.clientapp.market.detail.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.market.detail.bean.ProductDetailBean;
import com.rallato.clientapp.market.detail.bean.ServerPatentTransactionModel;
import com.rallato.clientapp.market.detail.bean.ServerTrademarkTransactionModel;
import com.rallato.clientapp.market.detail.bean.TrademarkClassyBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.ResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情相关网络请求
 */

public class DetailRequester extends BaseHttpCallback {
    private Context context;
    private ResultCallback callback;

    public DetailRequester(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResult(Object result, int requestType) {
        super.onResult(result, requestType);
        HttpResult httpResult = (HttpResult) result;
        // A null response becomes error code -1 with a fixed message.
        if (httpResult == null) {
            callback.onError(-1, "返回错误数据");
            return;
        }
        // Any non-zero code is passed to onError together with the server message; the request
        // type is dropped on this path, and network errors likewise arrive as code -1.
        if (httpResult.getCode() != 0) {
            callback.onError(httpResult.getCode(), httpResult.getMsg());
        } else {
            callback.onSuccess(requestType, httpResult.getData());
        }
    }

    @Override
    public void onRequestError(String errorMsg, int requestType) {
        super.onRequestError(errorMsg, requestType);
        callback.onError(-1, errorMsg);
    }

    /**
     * 专利产品详情
     *
     * @param requestType 请求类型
     * @param patentId    专利id
     * @param from        非空时按预览请求
     */
    public void requestPatentDetail(int requestType, String patentId, String from) {
        ProgressObserver observer = new ProgressObserver(context, this, true, requestType);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("patentId", patentId);
        // preview is a boolean, true only when from is non-null and non-empty; e.g. from "" sends
        // false.
        dataMap.put("preview", from != null && from.length() > 0);
        Type type = new TypeToken<HttpResult<ServerPatentTransactionModel>>() {
        }.getType();
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/app/patent/detail", type, dataMap, observer);
    }

    /**
     * 商标产品详情
     *
     * @param requestType 请求类型
     * @param trademarkId 商标id
     * @param from        非空时按预览请求
     */
    public void requestTrademarkDetail(int requestType, String trademarkId, String from) {
        ProgressObserver observer = new ProgressObserver(context, this, true, requestType);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("trademarkId", trademarkId);
        // The same boolean preview rule applies as for patents.
        dataMap.put("preview", from != null && from.length() > 0);
        Type type = new TypeToken<HttpResult<ServerTrademarkTransactionModel>>() {
        }.getType();
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/app/trademark/detail", type, dataMap, observer);
    }

    /**
     * 产品详情
     *
     * @param requestType 请求类型
     * @param productId   产品id
     * @param from        非空时作为 preview 参数传递
     * @param isConsult   是否询符型商品
     */
    public void requestProductDetail(int requestType, String productId, String from, boolean isConsult) {
        ProgressObserver observer = new ProgressObserver(context, this, true, requestType);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("productId", productId);

        // Unlike the patent and trademark requests, products send the from string itself as
        // preview, and leave the key out entirely when from is null or empty.
        if (from != null && from.length() > 0) {
            dataMap.put("preview", from);
        }
        String url;
        // Consult-style products are fetched from a separate endpoint; both endpoints are parsed
        // as a ProductDetailBean.
        if (isConsult) {
            url = "/qzd-bff-app/consult/serve/app/product/detail";
        } else {
            url = "/qzd-bff-app/ipr/serve/app/product/detail";
        }
        Type type = new TypeToken<HttpResult<ProductDetailBean>>() {
        }.getType();
        HttpRequester.getInstance().postFormAsync(url, type, dataMap, observer);
    }

    /**
     * 商标分类
     *
     * @param requestType 请求类型
     */
    public void requestTrademarkClasses(int requestType) {
        // This request passes false to ProgressObserver, where the detail requests pass true.
        ProgressObserver observer = new ProgressObserver(context, this, false, requestType);
        Map<String, Object> dataMap = new HashMap<>();
        // Only classes at level "1" are requested, and the response is parsed as a list of
        // TrademarkClassyBean.
        dataMap.put("level", "1");
        Type type = new TypeToken<HttpResult<List<TrademarkClassyBean>>>() {
        }.getType();
        HttpRequester.getInstance().postFormAsync("qzd-bff-gcenter/trademark/type/list", type, dataMap, observer);
    }


}
