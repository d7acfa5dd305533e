/*
 * Sends a visit-reservation order to the server and reports the outcome through an ApiListener.
 * addReservation serializes an OrderVisitDetailBean to JSON and posts it through HttpRequester,
 * expecting an HttpResult<String> back. onRequestSuccess and onRequestError run the BaseModel
 * versions first. They then turn the outcome into exactly one onSuccess or onFailure call for the
 * given requestSpam.
 */
package com.rallato.clientapp.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.R;
import com.rallato.clientapp.api.contract.ReservationContract;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.bean.market.order.OrderVisitDetailBean;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.base.BaseModel;
import com.rallato.library.http.ApiListener;
import com.rallato.library.http.ProgressObserver;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReservationRequest extends BaseModel implements ReservationContract {
    private Context context;
    private ApiListener callback;

    public ReservationRequest(Context context, ApiListener callback) {
        this.context = context;
        this.callback = callback;
    }

    //自定义处理数据
    @Override
    public void onRequestSuccess(Object result, int requestSpam) {
        super.onRequestSuccess(result, requestSpam);
        HttpResult<Object> dto = (HttpResult<Object>) result;

        // A null envelope is reported as code -1 with the return_error_data string, after the base
        // handler has already run.
        if (dto == null) {
            callback.onFailure(requestSpam, -1, context.getResources().getString(R.string.return_error_data));
            return;
        }

        if (dto.getSuccess()) {
            callback.onSuccess(requestSpam, dto.getData());
        } else {
            callback.onFailure(requestSpam, dto.getCode(), dto.getMsg());
        }
    }


    @Override
    public void onRequestError(String errorMsg, int requestSpam) {
        super.onRequestError(errorMsg, requestSpam);
        callback.onFailure(requestSpam, -1, errorMsg);
    }

    /**
     * 说明：预约拜访订单
     *
     * @param context
     * @param requestSpam
     * @param visitDetail
     */
    public void addReservation(Context context, int requestSpam, OrderVisitDetailBean visitDetail) {
        // The observer is built from the method's context parameter, not the field, with this
        // model as listener and requestSpam as the request id.
        ProgressObserver observer = new ProgressObserver<>(context, this, true, requestSpam);
        Type type = new TypeToken<HttpResult<String>>() {
        }.getType();
        Gson gson1 = new Gson();
        // The whole bean is serialized by Gson as it stands, with no wrapper object around it.
        String jsonStr1 = gson1.toJson(visitDetail);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr1);
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/reservation/addReservation", type, requestBody1, observer);
    }
}
