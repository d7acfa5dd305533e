/*
 * Searches policy projects that a company may declare and reports results to one ApiListener.
 * searchDeclarableProjects posts the search parameters as JSON through the HttpRequester
 * singleton, using an observer bound to this object. onResult and onRequestError then forward the
 * data or the error to the listener under the caller's request code. Request code 2 is handled
 * specially: its data is unwrapped to the page's record list.
 */
package com.rallato.clientapp.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.R;
import com.rallato.clientapp.api.contract.PolicyProjectContract;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.policysupport.PolicySearchParam;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiListener;
import com.rallato.library.http.ProgressObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 政策项目请求类
 */
public class PolicyProjectRequest extends BaseHttpCallback implements PolicyProjectContract{
    private Context context;
    private ApiListener callback;
    public PolicyProjectRequest(Context context, ApiListener callback){
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(Object o, int requestCode){
        super.onResult(o, requestCode);
        HttpResult res = (HttpResult) o;
        if( res == null){
            callback.onFailure(requestCode, -1, context.getResources().getString(R.string.return_error_data));
            return;
        }

        if(res.getSuccess()){
            // 请求码为2时只回传分页结果中的记录列表
            if( requestCode == 2){
                ListBaseBean listBaseBean = (ListBaseBean) res.getData();
                callback.onSuccess(requestCode, listBaseBean.getRecords());
            }else
                callback.onSuccess(requestCode, res.getData());
            return;
        }
        callback.onFailure(requestCode, res.getCode(), res.getMsg());
    }

    @Override
    public void onRequestError(String errorMsg, int requestCode){
        super.onRequestError(errorMsg, requestCode);
        callback.onFailure(requestCode, -1, errorMsg);
    }

    /**
     * @param searchParam 需要传的搜索条件参数
     * @param requestCode 请求code 以进行区分不同请求
     * @param isShowDialog 是否显示dialog窗口（加载时）
     * @param fragmentContext 进行发送请求的context
     *                        搜索可申报的政策项目
     */
    public void searchDeclarableProjects(Context fragmentContext, int requestCode, boolean isShowDialog, PolicySearchParam searchParam){
        // 1.获得ProgressObserver  用于显示加载动画和提示文字
        ProgressObserver<HttpResult<ListBaseBean<ProjectInQueryBean>>> observer = new ProgressObserver<>(fragmentContext, this, isShowDialog, requestCode);
        // 2.设置 请求体body
        String json;
        // A null searchParam is sent as an empty JSON object, so the request always has a body.
        if( searchParam == null)
            json = "{}";
        else{
            Gson gson = new Gson();
            json = gson.toJson(searchParam);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        // 3.发送请求
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/policy/project/permit/declare/search", new TypeToken<HttpResult<ListBaseBean<ProjectInQueryBean>>>() {}.getType(), body, observer);
    }
}
