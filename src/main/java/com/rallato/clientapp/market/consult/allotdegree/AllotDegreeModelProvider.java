/*
 * Sends a consultation allot request. showAllotDegree wraps an order code and a list of user ids
 * into a JSON body, posts it through the shared HTTP requester, and reports the outcome to the
 * caller's callback. The observer built first is what turns the server reply into onSuccess or
 * onError, so the callback hears back asynchronously, not when the method returns.
 */
package com.rallato.clientapp.market.consult.allotdegree;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.provider.IAllotDegreeProvider;
import com.rallato.clientapp.common.common.utils.RxTransformers;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.market.consult.common.bean.DegreeAllotBean;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.http.RequestListener;
import com.rallato.library.http.ProgressObserver;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 分派咨询
 */
@Route(path = "/market/provider/AllotDegreeModelProvider")
public class AllotDegreeModelProvider implements IAllotDegreeProvider {

    @Override
    public void showAllotDegree(Context mContext, final int type, String orderCode, List<String> allotUserList, final ResultCallback callback) {
        ProgressObserver observer = new ProgressObserver<>(mContext, new RequestListener<HttpResult<String>>() {

            @Override
            public void onNext(HttpResult result) {
                // A null reply is reported as code -1 with a fixed message rather than passed on.
                if (result == null) {
                    callback.onError(-1, "返回错误数据");
                    return;
                }
                if (result.getSuccess()) {
                    // type is never sent to the server; it is only echoed back so the caller can
                    // tell which request finished.
                    callback.onSuccess(type, result.getData());
                } else {
                    callback.onError(result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // Transport errors carry no server code, so -1 is used, the same code as the
                // null-reply case.
                callback.onError(-1, msg);
            }
        }, true, RxTransformers.getCompositeDisposable(mContext));

        DegreeAllotBean bean = new DegreeAllotBean();
        bean.setOrderCode(orderCode);
        bean.setAllotUserList(allotUserList);

        Gson gson = new Gson();
        String json = gson.toJson(bean);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/degree/createDegreeAllot", new TypeToken<HttpResult<String>>() {}.getType(), requestBody, observer);
    }

    @Override
    public void init(Context context) {
    }
}
