/*
 * Builds JSON or form requests for the order list screen, posts them through the shared
 * HttpRequester, and turns each reply into a single ApiCallback call. Every request registers this
 * object as the ProgressObserver's callback, so replies arrive in onResult and transport errors in
 * onRequestError, both tagged with the caller's request code. onResult reports a success only when
 * the HttpResult code is 0; otherwise it forwards the server code and message as a failure.
 * deleteOrder stores its OrderBean in a field first, because replies for request codes 7 and 8
 * return that stored bean rather than the server's data.
 */
package com.rallato.clientapp.market.order.list.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.market.cart.bean.ItemModelMsg;
import com.rallato.clientapp.market.order.list.bean.OrderBean;
import com.rallato.clientapp.market.order.list.bean.ProductTypeBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.callback.BaseHttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 订单列表Model层
 *
 */
public class OrderListModel extends BaseHttpCallback {
    /**
     * Passed to every ProgressObserver this model creates.
     */
    private Context context;
    /**
     * Receives the onSuccess or onFailure call for each reply handled here.
     */
    private ApiCallback listener;
    /**
     * Most recent bean passed to deleteOrder; replies with request code 7 or 8 report whichever
     * bean is stored when they arrive.
     */
    private OrderBean orderBean;

    public OrderListModel(Context context, ApiCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(Object response, int requestCode) {
        super.onResult(response, requestCode);
        HttpResult httpResult = (HttpResult) response;
        // A null reply is reported with the local code -1, the same code onRequestError uses, so
        // the listener cannot tell the two apart by code.
        if (httpResult == null) {
            listener.onFailure(requestCode, -1, "返回错误数据");
            return;
        }

        // Only code 0 counts as success; any other value, for example a server code 103, is passed
        // through unchanged together with the server message.
        if (httpResult.getCode() != 0) {
            listener.onFailure(requestCode, httpResult.getCode(), httpResult.getMsg());
        } else {
            // Codes 7 and 8 are the ones OrderListPresenter uses for deleteOrder; their success
            // carries the stored OrderBean, so the view learns which order was removed or
            // cancelled, instead of the Boolean the endpoint returns.
            if (requestCode == 7 || requestCode == 8) {
                listener.onSuccess(requestCode, orderBean);
            } else {
                listener.onSuccess(requestCode, httpResult.getData());
            }
        }
    }

    /**
     * 获取案件进度
     *
     * @param requestCode 请求码
     * @param orderNumber 订单编号
     */
    public void getCaseProgress(int requestCode, String orderNumber) {
        // The body is a one-field JSON object such as {"orderNumber":"A1"}.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNumber", orderNumber);
        String jsonString = new Gson().toJson(params);
        RequestBody bodyType = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);

        // Expects a list of ProductTypeBean as data, which is passed to the listener unchanged on
        // success.
        ProgressObserver<HttpResult<List<ProductTypeBean>>> caseCallBack = new ProgressObserver<>(context, this, true, requestCode);
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/order/caseProcessList", new TypeToken<HttpResult<List<ProductTypeBean>>>() {
        }.getType(), bodyType, caseCallBack);
    }

    /**
     * Transport failures use -1 as the code and the error text as the message, after the base
     * class handles them.
     */
    @Override
    public void onRequestError(String message, int requestCode) {
        super.onRequestError(message, requestCode);
        listener.onFailure(requestCode, -1, message);
    }


    /**
     * 获取订单列表
     *
     * @param current     页码
     * @param requestCode 请求码
     * @param queryStatus 查询状态
     */
    public void getOrderList(int requestCode, Integer queryStatus, Integer current) {
        // Sends the status, the page and a fixed page size; for example page 2 of status 1 posts
        // queryStatus 1, current 2 and pageSize 20, with key order following the HashMap.
        Map<String, Object> params = new HashMap<>();
        params.put("queryStatus", queryStatus);
        params.put("current", current);
        params.put("pageSize", 20);

        String jsonString = new Gson().toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);

        // Unlike the other requests in this class, this observer is created with false as its
        // third argument.
        ProgressObserver<HttpResult<ListBaseBean<OrderBean>>> callBack = new ProgressObserver<>(this.context, this, false, requestCode);

        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/order/getOrderList",
                new TypeToken<HttpResult<ListBaseBean<OrderBean>>>() {
                }.getType(), body, callBack);
    }

    /**
     * 删除订单
     *
     * @param requestCode 请求码
     * @param orderBean   订单bean
     * @param operate     操作（1删除，2取消）
     * @param desc        描述
     */
    public void deleteOrder(int requestCode, OrderBean orderBean, int operate, String desc) {
        // Stored before the request is sent so onResult can hand it back when the reply arrives.
        this.orderBean = orderBean;
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNumber", orderBean.getOrderNumber());
        // operate 1 deletes and 2 cancels; cancelReason is sent in both cases.
        params.put("operate", operate);
        params.put("cancelReason", desc);
        String jsonString = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);

        ProgressObserver<HttpResult<Boolean>> callBack = new ProgressObserver<>(this.context, this, true,
                requestCode);

        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/order/deleteOrder",
                new TypeToken<HttpResult<Boolean>>() {
                }.getType(), body, callBack);
    }

    /**
     * 再次购买
     *
     * @param requestCode     请求码
     * @param orderNumber     订单编号
     */
    public void repurchase(int requestCode, String orderNumber) {
        // Sent as form fields rather than a JSON body, so the map goes to postFormAsync
        // unconverted.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNumber", orderNumber);

        ProgressObserver<HttpResult<ItemModelMsg>> callBack = new ProgressObserver<>(this.context, this, true,
                requestCode);

        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/order/repurchase",
                new TypeToken<HttpResult<ItemModelMsg>>() {
                }.getType(), params, callBack);
    }

    /**
     * 订单验证
     *
     * @param requestCode     请求码
     * @param orderNumberList 订单编号
     */
    public void validateOrder(int requestCode, List<String> orderNumberList) {
        // The body is a bare JSON array of order numbers, such as ["A1","B2"], not an object.
        String jsonString = new Gson().toJson(orderNumberList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);
        // Declared with the raw HttpResult type, so the data field is given no specific type.
        ProgressObserver<HttpResult> callBack = new ProgressObserver<>(this.context, this, true,
                requestCode);

        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/order/validateOrder",
                new TypeToken<HttpResult>() {
                }.getType(), body, callBack);
    }

}
