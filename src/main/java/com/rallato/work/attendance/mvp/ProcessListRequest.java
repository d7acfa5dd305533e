/*
 * Fetches the user's grouped process and function list and passes the unwrapped result to an
 * ApiCallback. fetchProcessList wraps this object and the request code in a ProgressObserver. The
 * answer returns through onResult or onRequestError, which apply the same envelope rules as
 * AttendanceRequest.
 */
package com.rallato.work.attendance.mvp;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.work.attendance.bean.ProcessGroupBean;

import java.util.HashMap;
import java.util.List;

public class ProcessListRequest extends BaseHttpCallback implements ProcessListRequestApi{

    private Context context;
    private ApiCallback callback;

    public ProcessListRequest(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A null envelope becomes error -1. Otherwise the success flag selects onSuccess with the
     * data, or onFailure with the server's code and message.
     */
    @Override
    public void onResult(Object targetData, int requestCode) {
        super.onResult(targetData, requestCode);
        HttpResult targetResult = (HttpResult) targetData;
        if (targetResult == null) {
            callback.onFailure(requestCode, -1, "返回错误数据");
            return;
        }

        if (targetResult.getSuccess()) {
            callback.onSuccess(requestCode, targetResult.getData());
        } else {
            callback.onFailure(requestCode, targetResult.getCode(), targetResult.getMsg());
        }
    }

    @Override
    public void onRequestError(String error, int requestCode) {
        // Request errors reach the callback as code -1, with the error text as the message.
        super.onRequestError(error, requestCode);
        callback.onFailure(requestCode, -1, error);
    }



    /**
     * 获取用户功能、流程列表
     */
    public void fetchProcessList(int requestCode){
        ProgressObserver<HttpResult<List<ProcessGroupBean>>> observe = new ProgressObserver<>(this.context,
                this, true, requestCode);
        // Posts an empty form map, so no parameters are sent, and parses the response as a list of
        // ProcessGroupBean.
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/oa/process/getUserProcessList", new TypeToken<HttpResult<List<ProcessGroupBean>>>() {
        }.getType(), new HashMap<>(), observe);

    }
}
