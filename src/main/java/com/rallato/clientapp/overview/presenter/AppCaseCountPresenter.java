/*
 * Sends the overview and admin-message requests and passes each outcome to a ResultCallback. Both
 * request methods build a ProgressObserver with this presenter as its callback and the caller's
 * id. Results therefore come back through onResult or onRequestError carrying that same id.
 * onResult reports a null response as error -1, a nonzero code as an error with the server's code
 * and message, and code 0 as success with the payload.
 */
package com.rallato.clientapp.overview.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.bean.policysupport.ipoverview.AppCaseCountInfo;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.ResultCallback;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AppCaseCountPresenter extends BaseHttpCallback implements OverviewContract {

    private ResultCallback view;
    private Context context;

    public AppCaseCountPresenter(Context context, ResultCallback callback) {
        this.context = context;
        this.view = callback;
    }

    @Override
    public void onResult(Object response, int id) {
        super.onResult(response, id);
        // The response must be an HttpResult or this cast throws; only null is handled below.
        HttpResult result = (HttpResult) response;
        if (result == null) {
            view.onError(-1, "返回错误数据");
            return;
        }
        // Only code 0 counts as success; any other code, negative or positive, goes to onError.
        if (result.getCode() != 0) {
            view.onError(result.getCode(), result.getMsg());
        } else {
            // The id lets one callback tell which request finished.
            view.onSuccess(id, result.getData());
        }
    }

    @Override
    public void onRequestError(String e, int id) {
        super.onRequestError(e, id);
        // Transport errors also use code -1, so by code alone they look the same as a null
        // response.
        view.onError(-1, e);
    }

    /**
     * 获取IP概览数据
     */
    public void fetchOverview(int id, boolean refresh) {
        String companyId = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
        // Without a company id the request is skipped silently and the callback never hears back.
        if (StringUtils.isBlankOrNull(companyId)) {
            return;
        }
        ProgressObserver observer = new ProgressObserver<>(context, this, true, id);
        Map<String, Object> map = new HashMap<>();
        // The company id is parsed to a long and sent as "appId". For example "123" with refresh
        // true gives a body like {"appId":123,"refresh":true}.
        map.put("appId", ParseUtils.parseLong(companyId));
        map.put("refresh", refresh);
        String jsonBody = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonBody);
        // The TypeToken makes the response data parse as AppCaseCountInfo, which is what onSuccess
        // then receives.
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/ips/ipOverview",
                new TypeToken<HttpResult<AppCaseCountInfo>>() {
                }.getType(), requestBody, observer);
    }

    /**
     * 发送消息给管理员
     */
    public void sendMessageToAdmin(int id, String openId, int type) {
        Map<String, Object> map = new HashMap<>();
        // The openId is sent under the "msg" key as a form field rather than as JSON.
        map.put("msg", openId);
        map.put("msgType", type);
        ProgressObserver observer = new ProgressObserver<>(context, this, true, id);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/tencent/sendMsgToAdmin", new TypeToken<HttpResult>() {
        }.getType(), map, observer);
    }

}
