/*
 * Sends the payment requests: fetching Alipay and WeChat pay parameters, validating a WeChat
 * payment, confirming through the Alipay validation path, and checking whether orders can be paid.
 * Each call posts JSON through HttpRequester with a ProgressObserver tagged with requestCode.
 * Responses return through onResult, which maps a null result or nonzero code to onFailure and
 * code 0 to onSuccess. Beyond context and callback there is no state, so concurrent requests are
 * told apart only by their requestCode.
 */
package com.rallato.clientapp.market.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.bean.market.AliPayResultBean;
import com.rallato.clientapp.bean.market.WeChatPayResultBean;
import com.rallato.clientapp.common.ApiPaths;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.ProgressObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayHttpManager extends BaseHttpCallback {
    private Context context;
    private ApiCallback callback;

    public PayHttpManager(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    @Override
    public void onResult(Object data, int pageIndex) {
        // The superclass handling runs before the result is forwarded.
        super.onResult(data, pageIndex);
        HttpResult result = (HttpResult) data;
        if (result == null) {
            // A missing response is reported with code -1, the same code onRequestError uses.
            callback.onFailure(pageIndex,-1, "返回错误数据");
            return;
        }
        if (result.getCode() != 0) {
            callback.onFailure(pageIndex,result.getCode(), result.getMsg());
        } else {
            callback.onSuccess(pageIndex, result.getData());
        }
    }

    @Override
    public void onRequestError(String msg, int pageIndex) {
        super.onRequestError(msg, pageIndex);
        // Network failures reach the caller through onFailure with -1 and the transport message.
        callback.onFailure(pageIndex,-1, msg);
    }

    /**
     * 查询aliPay
     */
    public void queryAliPay(int requestCode, List<String> orderNos) {
        Map<String, Object> params = new HashMap<>();
        // The list is serialized as a JSON array under "orderNos", for example
        // {"orderNos":["A1","B2"]}.
        params.put("orderNos", orderNos);
        String s = new Gson().toJson(params);
        RequestBody bodyString = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        ProgressObserver progressObserver = new ProgressObserver(context, this, true, requestCode);
        HttpRequester.getInstance().postJsonAsync(ApiPaths.alipayPayPath, new TypeToken<HttpResult<AliPayResultBean>>() {
        }.getType(), bodyString, progressObserver);
    }

    /**
     * 查询微信支付情况
     */
    public void queryPayStatus(int requestCode, List<String> orderNos, String outTradeNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNos", orderNos);
        params.put("userIp", "203.0.113.7");
        params.put("outTradeNo", outTradeNo); //商户订单号
        String s = new Gson().toJson(params);
        RequestBody bodyString = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        ProgressObserver progressObserver = new ProgressObserver(context, this, true, requestCode);
        // Only the code and message matter here, since the response is parsed as a raw HttpResult.
        HttpRequester.getInstance().postJsonAsync(ApiPaths.weChatValidPayPath, new TypeToken<HttpResult>() {
        }.getType(), bodyString, progressObserver);
    }

    /**
     * 查询微信支付情况
     */
    public void queryWeChatPay(int requestCode, List<String> orderNos) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNos", orderNos);
        params.put("userIp", "203.0.113.7");
        String s = new Gson().toJson(params);
        RequestBody bodyString = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        ProgressObserver progressObserver = new ProgressObserver(context, this, true, requestCode);
        // The WeChat pay parameters are parsed into WeChatPayResultBean and passed to onSuccess.
        HttpRequester.getInstance().postJsonAsync(ApiPaths.weChatPayPath, new TypeToken<HttpResult<WeChatPayResultBean>>() {
        }.getType(), bodyString, progressObserver);

    }

    /**
     * 第三方支付回执
     */
    public void confirmPayment(int requestCode, List<String> orderNos, String outTradeNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNos", orderNos);
        params.put("outTradeNo", outTradeNo); //商户订单号
        String s = new Gson().toJson(params);
        RequestBody bodyString = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        ProgressObserver progressObserver = new ProgressObserver(context, this, true, requestCode);
        // Despite the method's general name, this always posts to the Alipay validation path.
        HttpRequester.getInstance().postJsonAsync(ApiPaths.alipayValidPayPath, new TypeToken<HttpResult>() {
        }.getType(), bodyString, progressObserver);

    }

    /**
     * 检查订单是否可以支付
     */
    public void checkPayOrders(int requestCode, List<String> orderNos) {
        // Sends the order numbers as a bare JSON array rather than inside an object.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),  new Gson().toJson(orderNos));
        ProgressObserver progressObserver = new ProgressObserver(context, this, true, requestCode);
        HttpRequester.getInstance().postJsonAsync(ApiPaths.enterpriseTransferPath, new TypeToken<HttpResult>() {
        }.getType(), requestBody, progressObserver);
    }
}
