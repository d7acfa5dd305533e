/*
 * Sends company profile requests to the backend and reports each reply to one ApiListener. Every
 * request method builds a ProgressObserver that calls back into this object with the caller's
 * request code, then hands the request to the HttpRequester singleton and returns at once. The
 * reply later arrives in onResult or onRequestError, which pass the data or an error code and
 * message to the listener under that same code. The stored context is only read to look up the
 * error text for an empty reply.
 */
package com.rallato.clientapp.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.R;
import com.rallato.clientapp.api.contract.CompanyInfoContract;
import com.rallato.clientapp.bean.CompanyDetailBean;
import com.rallato.clientapp.bean.CompanyExtendBean;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.bean.policysupport.CompanyAndExtendVO;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiListener;
import com.rallato.library.http.ProgressObserver;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 企业信息请求
 */
public class CompanyInfoRequest extends BaseHttpCallback implements CompanyInfoContract {
    /**
     * Kept only for the resource lookup in onResult; each request method takes its own context for
     * the loading observer.
     */
    private Context context;
    /**
     * Receives every outcome of every request sent by this instance, told apart only by request
     * code.
     */
    private ApiListener callback;

    public CompanyInfoRequest(Context context, ApiListener callback){
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(Object o, int requestCode) {
        super.onResult(o, requestCode);
        // Every observer made here is declared over an HttpResult type, and this cast relies on
        // that.
        HttpResult res = (HttpResult) o;
        // A null reply is reported as a failure with code -1 and a localized message, so the
        // listener never receives null success data from this path.
        if( res == null){
            callback.onFailure(requestCode, -1, context.getResources().getString(R.string.return_error_data));
            return;
        }

        if(res.getSuccess()){
            callback.onSuccess(requestCode, res.getData());
            return;
        }
        // The server reported failure, so its own code and message are forwarded unchanged.
        callback.onFailure(requestCode, res.getCode(), res.getMsg());
    }

    @Override
    public void onRequestError(String errorMsg, int requestCode){
        super.onRequestError(errorMsg, requestCode);
        // Errors raised before any reply also use code -1, the same code as a null reply, so the
        // listener can't tell the two apart by code alone.
        callback.onFailure(requestCode, -1, errorMsg);

    }

    /**
     *  获取企业拓展信息
     */
    public void getCompanyExtendInfo(Context context, int requestCode, String companyId){
        //1.设置 请求体参数
        HashMap<String, Object> map = new HashMap<>();
        // Sent as a form field; a null companyId is put in the map as it is.
        map.put("companyId", companyId);
        //2.获得ProgressObserver  用于显示加载动画和提示文字
        ProgressObserver<HttpResult<CompanyExtendBean>> observer = new ProgressObserver<>(context, this, true, requestCode);
        //3. 发送请求
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/company/getCompanyExtendInfo", new TypeToken<HttpResult<CompanyExtendBean>>() {
        }.getType(), map, observer);
    }

    /**
     *  更新企业拓展信息
     */
    public void updateCompanyExtendInfo(Context context, int requestCode, CompanyExtendBean companyExtendBean){
        //1.设置 请求体body
        ProgressObserver<HttpResult<String>> observer = new ProgressObserver<>(context, this, true, requestCode);
        Gson gson = new Gson();
        String json = gson.toJson(companyExtendBean);
        // The whole bean is serialized and posted as a JSON body rather than as form fields; on
        // success the listener receives the reply's String data.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        //2.发送请求
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/company/updateCompanyExtendInfo", new TypeToken<HttpResult<String>>() {
        }.getType(), body, observer);
    }

    /**
     *  获取企业信息及拓展信息
     */
    public void getCompanyAndExtendInfo(Context context, int requestCode, String companyId){
        //1.设置 请求体参数
        HashMap<String, Object> map = new HashMap<>();
        // Same form shape as getCompanyExtendInfo, but the reply type combines the company record
        // with its extended data.
        map.put("companyId", companyId);
        //2.获得ProgressObserver  用于显示加载动画和提示文字
        ProgressObserver<HttpResult<CompanyAndExtendVO>> observer = new ProgressObserver<>(context, this, true, requestCode);
        //3. 发送请求
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/company/getCompanyAndExtendInfo", new TypeToken<HttpResult<CompanyAndExtendVO>>() {
        }.getType(), map, observer);
    }

    /**
     *  获取企业详情接口
     */
    public void getCompanyInfo(Context context, int requestCode){
        //1.设置 请求体参数
        HashMap<String, Object> map = new HashMap<>();
        //2.获得ProgressObserver  用于显示加载动画和提示文字
        ProgressObserver<HttpResult<CompanyDetailBean>> observer = new ProgressObserver<>(context, this, true, requestCode);
        //3. 发送请求
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/company/getCompanyInfo", new TypeToken<HttpResult<CompanyDetailBean>>() {
        }.getType(), map, observer);
    }

}
