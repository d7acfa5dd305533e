/*
 * Builds order requests (case progress, order details, the paged order list, cancel/delete,
 * repurchase lookup and status validation) and posts them through HttpRequester. Each request uses
 * a ProgressObserver that reports back to this object with the caller's pageIndex. onResult
 * unwraps the HttpResult: a null result or a nonzero code goes to onFailure, and code 0 goes to
 * onSuccess. cancelOrder stores the order in pendingOrder, which onResult returns for codes 7 and
 * 8, so the caller must send cancelOrder with one of those codes to get the order back.
 */
package com.rallato.clientapp.market.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.market.order.OrderCaseProgressBean;
import com.rallato.clientapp.bean.market.order.OrderDetailBean;
import com.rallato.clientapp.bean.market.order.OrderLibBean;
import com.rallato.clientapp.common.ApiPaths;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.market.cart.bean.ItemModelMsg;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.ProgressObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Routes every response to ApiCallback tagged with the caller's pageIndex, which also selects
 * special handling in onResult.
 */
public class OrderHttpManager extends BaseHttpCallback {
    private Context context;
    private ApiCallback callback;
    /**
     * Holds a single slot. A second cancelOrder before the first response arrives replaces it, and
     * both responses then return the newer order.
     */
    private OrderLibBean pendingOrder;

    public OrderHttpManager(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    @Override
    public void onResult(Object data, int pageIndex) {
        super.onResult(data, pageIndex);
        HttpResult result = (HttpResult) data;
        if (result == null) {
            // -1 marks a missing response here and a transport error in onRequestError.
            callback.onFailure(pageIndex,-1, "返回错误数据");
            return;
        }
        if (result.getCode() != 0) {
            callback.onFailure(pageIndex,result.getCode(), result.getMsg());
        } else {
            // Codes 7 and 8 answer with the stored order instead of the response data. If
            // cancelOrder never ran, the value passed is null.
            if (pageIndex == 7 || pageIndex == 8) {
                //这两个请求码返回发起请求时保存的订单
                callback.onSuccess(pageIndex,pendingOrder);
            }else {
                callback.onSuccess(pageIndex, result.getData());
            }
        }
    }

    /**
     * 查询订单情况
     */
    public void queryOrderCaseProgress(int pageIndex, String orderNumber) {
        Map<String, String> params = new HashMap<>();
        // Sent as a one-key JSON object, for example {"orderNumber":"A1"}.
        params.put("orderNumber", orderNumber);
        String s = new Gson().toJson(params);
        RequestBody bodyString = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        ProgressObserver progressObserver = new ProgressObserver(context, this, true, pageIndex);
        HttpRequester.getInstance().postJsonAsync(ApiPaths.caseProcessListPath, new com.google.gson.reflect.TypeToken<HttpResult<List<OrderCaseProgressBean>>>() {
        }.getType(), bodyString, progressObserver);
    }

    /**
     * 订单详情列表
     */
    public void queryOrderDetail(int pageIndex, String orderNumbers) {
        Map<String, Object> params = new HashMap<>();
        // orderNumbers is a single String and is sent exactly as given.
        params.put("orderNumbers", orderNumbers);
        String s = new Gson().toJson(params);
        RequestBody bodyString = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        ProgressObserver progressObserver = new ProgressObserver(context, this, true, pageIndex);
        HttpRequester.getInstance().postJsonAsync(ApiPaths.orderDetailListPath, new TypeToken<HttpResult<List<OrderDetailBean>>>() {
        }.getType(), bodyString, progressObserver);
    }

    @Override
    public void onRequestError(String msg, int pageIndex) {
        super.onRequestError(msg, pageIndex);
        // Transport failures reach the same onFailure path as server errors, with code -1 and the
        // error message.
        callback.onFailure(pageIndex,-1, msg);
    }

    /**
     * 查询订单列表
     */
    public void queryOrderList(int pageIndex, Integer queryStatus, Integer pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("queryStatus", queryStatus);
        // The "current" field (the page position) receives the pageSize argument, and the real
        // page size is fixed at 20. For example, queryOrderList(c, 1, 2) sends
        // {"queryStatus":1,"current":2,"pageSize":20}. Gson drops null Integer values by default.
        params.put("current", pageSize);
        params.put("pageSize", 20);
        String s = new Gson().toJson(params);
        RequestBody bodyString = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        ProgressObserver progressObserver = new ProgressObserver(context, this, false, pageIndex);
        HttpRequester.getInstance().postJsonAsync(ApiPaths.orderListPath, new TypeToken<HttpResult<ListBaseBean<OrderLibBean>>>() {
        }.getType(), bodyString, progressObserver);
    }

    /**
     * 取消/删除订单
     */
    public void cancelOrder(int pageIndex, OrderLibBean orderLibBean, int operate, String cancelReason) {
        this.pendingOrder = orderLibBean;
        HashMap<String, Object> params = new HashMap<>();
        // orderLibBean must not be null, because it is dereferenced here right after being stored.
        params.put("orderNumber", orderLibBean.getOrderNumber());
        params.put("operate", operate);
        // A null cancelReason is omitted from the JSON by Gson's default settings.
        params.put("cancelReason", cancelReason);
        String s = new Gson().toJson(params);
        RequestBody bodyString = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        ProgressObserver progressObserver = new ProgressObserver(context, this, true, pageIndex);
        HttpRequester.getInstance().postJsonAsync(ApiPaths.deleteOrderPath, new TypeToken<HttpResult<Boolean>>() {
        }.getType(), bodyString, progressObserver);

    }

    /**
     * 获取商城商品信息，再次购买
     *
     * @param pageIndex   请求码
     * @param orderNumber 订单项
     */
    public void queryOrderItemModel(int pageIndex, String orderNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNumber", orderNumber);
        ProgressObserver progressObserver = new ProgressObserver(context, this, true, pageIndex);
        // Unlike the other calls here, this one sends the map as form fields rather than as a JSON
        // body.
        HttpRequester.getInstance().postFormAsync(ApiPaths.repurchasePath, new TypeToken<HttpResult<ItemModelMsg>>() {
        }.getType(), params, progressObserver);
    }

    /**
     * 根据订单number查询订单状态
     *
     * @param pageIndex    请求码
     * @param orderNumbers 订单列表
     */
    public void queryOrdersByNumbers(int pageIndex, List<String> orderNumbers) {
        // The body is the bare JSON array, for example ["A1","B2"], with no wrapping object.
        String s = new Gson().toJson(orderNumbers);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        ProgressObserver progressObserver = new ProgressObserver(context, this, true, pageIndex);
        // Parsed as a raw HttpResult, so the data passed to onSuccess carries no declared element
        // type.
        HttpRequester.getInstance().postJsonAsync(ApiPaths.validateOrderPath, new TypeToken<HttpResult>() {
        }.getType(), requestBody, progressObserver);
    }

}
