/*
 * Sends the attendance HTTP calls: punching in, the user's attendance group, monthly statistics
 * and a process's JSON. Except for the month count, each call builds a ProgressObserver around
 * this object and the caller's request code. The outcome returns through onResult or
 * onRequestError, which unwrap the HttpResult envelope and pass data or error to the ApiCallback
 * given at construction. The presenter attaches a shared CompositeDisposable through setDisposable
 * in its constructor, and fetchMonthCount reads it back with getCompositeDisposable.
 */
package com.rallato.work.attendance.mvp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.ApiListener;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;
import com.rallato.work.attendance.bean.AttendanceStateBean;
import com.rallato.work.attendance.bean.ProcessItem;
import com.rallato.work.attendance.bean.PunchCardRecord;
import com.rallato.work.attendance.bean.PunchCardRequest;
import com.rallato.work.attendance.bean.PunchCardSummary;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AttendanceRequest extends BaseHttpCallback implements AttendanceRequestApi{

    private Context context;
    private ApiCallback callback;

    /**
     * Both arguments are stored as given, and callback is used without a null check in both result
     * handlers.
     */
    public AttendanceRequest(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Runs the base handler first. A null envelope then becomes error -1 with the message "bad
     * data returned"; otherwise getSuccess decides between passing getData to onSuccess and
     * passing the server's code and message to onFailure.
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

    /**
     * Request errors reach onFailure with code -1, the same code a null envelope gets, so the two
     * differ only by message.
     */
    @Override
    public void onRequestError(String error, int requestCode) {
        super.onRequestError(error, requestCode);
        callback.onFailure(requestCode, -1, error);
    }



    /**
     * 打卡
     */
    public void punchCard(int requestCode, PunchCardRequest punchCardRequest){
        ProgressObserver<HttpResult<PunchCardRecord>> observe = new ProgressObserver<>(this.context,
                this, true, requestCode);

        // The whole PunchCardRequest is serialized by a fresh default Gson and posted as a UTF-8
        // JSON body, while the other calls here post form fields.
        Gson gson = new Gson();
        String bodyJson = gson.toJson(punchCardRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), bodyJson);
        // The response is parsed as an HttpResult of PunchCardRecord, the type the presenter casts
        // to for code 2.
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/oa/attendance/punchCard", new TypeToken<HttpResult<PunchCardRecord>>() {
        }.getType(), requestBody, observe);

    }


    /**
     * 获取用户考勤组
     */
    public void fetchAttendanceGroup(int requestCode, String companyId, String date){
        ProgressObserver<HttpResult<PunchCardSummary>> observe = new ProgressObserver<>(this.context,
                this, true, requestCode);

        // Form fields: a null companyId or date still goes into the map, since HashMap accepts
        // null values.
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("date", date);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/oa/attendance/getUserAttendanceGroup", new TypeToken<HttpResult<PunchCardSummary>>() {
        }.getType(), params, observe);
    }

    /**
     * 获取用户月度式考勤统计
     */
    public void fetchMonthCount(int requestCode, String companyId,  String month, ApiListener apiListener){
        // Uses its own listener and passes false where the other calls pass true, and this
        // callback's disposables instead of requestCode, so results go straight to apiListener and
        // skip this class's onResult and onRequestError. The requestCode argument is only echoed
        // back to apiListener.
        ProgressObserver<HttpResult<List<AttendanceStateBean>>> observe = new ProgressObserver<>(this.context,
                new RequestListener() {
                    @Override
                    public void onNext(Object targetData) {
                        // Same unwrapping as onResult, but reported to apiListener with the
                        // requestCode the caller passed, which the presenter sets to -1.
                        HttpResult targetResult = (HttpResult) targetData;
                        if (targetResult == null) {
                            apiListener.onFailure(requestCode, -1, "返回错误数据");
                            return;
                        }

                        if (targetResult.getSuccess()) {
                            apiListener.onSuccess(requestCode, targetResult.getData());
                        } else {
                            apiListener.onFailure(requestCode, targetResult.getCode(), targetResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Request errors map to code -1, as in onRequestError.
                        apiListener.onFailure(requestCode, -1, error);
                    }
                }, false, getCompositeDisposable());

        Map<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("month", month);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/oa/attendance/attendanceMonthCount", new TypeToken<HttpResult<List<AttendanceStateBean>>>() {
        }.getType(), params, observe);
    }


    /**
     * 获取流程json内容
     */
    public void fetchProcessJson(int requestCode, String processCode){
        ProgressObserver<HttpResult<ProcessItem>> observe = new ProgressObserver<>(this.context,
                this, true, requestCode);

        // processCode is the only form field sent.
        Map<String, Object> params = new HashMap<>();
        params.put("processCode", processCode);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/oa/process/getProcessJson", new TypeToken<HttpResult<ProcessItem>>() {
        }.getType(), params, observe);
    }
}
