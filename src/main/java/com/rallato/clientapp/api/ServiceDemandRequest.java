/*
 * Submits, lists and loads service demand posts and reports results to one ApiListener. Each
 * request method wraps this object and the request code in a RequestConfigWrapper, then builds a
 * ProgressObserver with the shared compositeDisposable. It hands the request to the HttpRequester
 * singleton, and the reply comes back through onResult or onRequestError, which forward the data
 * or the error to the listener under that code.
 */
package com.rallato.clientapp.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.api.contract.ServiceDemandContract;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.bean.serviceapply.ServiceDemandBean;
import com.rallato.clientapp.bean.serviceapply.ServiceDemandVO;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiListener;
import com.rallato.library.http.ProgressObserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 需求发布请求类  【服务】-[需求发布]
 */
public class ServiceDemandRequest extends BaseHttpCallback implements ServiceDemandContract {
    /**
     * The only state this class keeps; the context passed to the constructor is not stored.
     */
    private ApiListener callback;
    public ServiceDemandRequest(Context context, ApiListener callback){
        this.callback = callback;
    }

    @Override
    public void onResult(Object o, int requestCode){
        HttpResult res = (HttpResult) o;
        if( res == null){
            // The failure text here is a fixed string rather than a string resource.
            callback.onFailure(requestCode, -1, "返回错误数据");
            return;
        }

        if(res.getSuccess()){
            callback.onSuccess(requestCode, res.getData());
            return;
        }
        // The server's own failure code and message are forwarded unchanged.
        callback.onFailure(requestCode, res.getCode(), res.getMsg());
    }

    @Override
    public void onRequestError(String errorMsg, int requestCode){
        // Errors raised before any reply are reported with code -1.
        callback.onFailure(requestCode, -1, errorMsg);
    }

    /**
     * 提交需求发布申请
     */
    public void addDemand(Context context, int requestCode, ServiceDemandBean serviceDemandBean){
        //1.获得ProgressObserver  用于显示加载动画和提示文字
        ProgressObserver<HttpResult<ServiceDemandBean>> observer = new ProgressObserver<>(context, new RequestConfigWrapper(this, requestCode), true, compositeDisposable);
        //2.设置 请求体参数
        Gson gson = new Gson();
        // The whole bean is serialized as the JSON body, and the reply is typed as the same bean
        // class.
        String json = gson.toJson(serviceDemandBean);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
        //3. 发送请求
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/demand/addDemand", new TypeToken<HttpResult<ServiceDemandBean>>() {
        }.getType(), body, observer);
    }


    /**
     * 需求发布列表
     */
    public void getDemandList(Context context, int requestCode, int current){
        //1.获得ProgressObserver  用于显示加载动画和提示文字
        ProgressObserver<HttpResult<ServiceDemandVO>> observer = new ProgressObserver<>(context, new RequestConfigWrapper(this, requestCode), true, compositeDisposable);
        //2.设置 请求体参数
        Map<String, Object> params = new HashMap<>();
        // The page is chosen by current, while the page size is fixed at 10 and cannot be set by
        // the caller.
        params.put("current", current);
        params.put("pageSize", 10);
        //3. 发送请求
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/demand/demandList", new TypeToken<HttpResult<ServiceDemandVO>>() {
        }.getType(), params, observer);
    }

    /**
     * 需求发布详情
     */
    public void getDemandDetail(Context context, int requestCode, String demandId){
        //1.获得ProgressObserver  用于显示加载动画和提示文字
        ProgressObserver<HttpResult<ServiceDemandBean>> observer = new ProgressObserver<>(context, new RequestConfigWrapper(this, requestCode), true, compositeDisposable);
        //2.设置 请求体参数
        Map<String, Object> params = new HashMap<>();
        // The demand id is sent as a single form field.
        params.put("demandId", demandId);
        //3. 发送请求
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/demand/demandDetail", new TypeToken<HttpResult<ServiceDemandBean>>() {
        }.getType(), params, observer);
    }
}
