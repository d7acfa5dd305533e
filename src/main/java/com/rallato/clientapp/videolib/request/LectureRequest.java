/*
 * Builds and sends the lecture HTTP calls for one ResultCallback and turns their responses into
 * success or error callbacks. Each request method wraps its code in a RequestConfigWrapper around
 * this object and builds a ProgressObserver with the shared composite disposable. It then puts its
 * form fields into a map and posts them through the HttpRequester singleton, with a TypeToken
 * describing the expected HttpResult payload. Responses return through onResult or onRequestError
 * with the same code, and those methods call the callback. The disposable must be set before any
 * request is sent, as VideoPresenter does with setDisposable.
 */
package com.rallato.clientapp.videolib.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.common.ApiPaths;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.videolib.beans.AliYunAccessModel;
import com.rallato.clientapp.videolib.beans.LectureVO;
import com.rallato.clientapp.videolib.beans.ListVideoBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.ResultCallback;
import com.calnorix.aliyunmedaillib.player.bean.PlayInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LectureRequest extends BaseHttpCallback {
    private Context context;
    /**
     * Receives every outcome, keyed by the request code passed into each request method.
     */
    private ResultCallback callback;

    public LectureRequest(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void addPlayTimes(int requestCode, String itemId, ResultCallback observer) {
        ProgressObserver progressObserver = new ProgressObserver<>(context, new RequestConfigWrapper(this, requestCode), false, getCompositeDisposable());
        Map<String, Object> params = new HashMap<>();
        params.put("lectureId", itemId);
        params.put("timesPlay", 1);
        HttpRequester.getInstance().postFormAsync(ApiPaths.addTimesPlayPath, new TypeToken<HttpResult<String>>() {
        }.getType(), params, progressObserver);
    }

    public void requestLectureDetail(int requestCode, String id, ResultCallback observer) {
        ProgressObserver progressObserver = new ProgressObserver<>(context, new RequestConfigWrapper(this, requestCode), false, getCompositeDisposable());
        Map<String, Object> params = new HashMap<>();
        params.put("lectureId", id);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/lecture/lectureDetail", new TypeToken<HttpResult<LectureVO>>() {
        }.getType(), params, progressObserver);
    }

    public void requestLectureList(int requestCode, int page, int pageSize) {
        ProgressObserver progressObserver = new ProgressObserver<>(context, new RequestConfigWrapper(this, requestCode), false, getCompositeDisposable());
        Map<String, Object> params = new HashMap<>();
        // The page number is sent as current, alongside the page size.
        params.put("current", page);
        params.put("pageSize", pageSize);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/lecture/lectureList", new TypeToken<HttpResult<ListBaseBean<ListVideoBean>>>() {
        }.getType(), params, progressObserver);
    }

    public void requestPlayInfo(int requestCode, String videoId, ResultCallback observer) {
        ProgressObserver progressObserver = new ProgressObserver<>(context, new RequestConfigWrapper(this, requestCode), false, getCompositeDisposable());
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        HttpRequester.getInstance().postFormAsync(ApiPaths.videoInfoPath, new TypeToken<HttpResult<List<PlayInfo>>>() {
        }.getType(), params, progressObserver);
    }

    public void requestAliYunAccess(int requestCode) {
        // This is the only request that passes true as the ProgressObserver's third argument; the
        // others pass false.
        ProgressObserver progressObserver = new ProgressObserver<>(context, new RequestConfigWrapper(this, requestCode), true, getCompositeDisposable());
        Map<String, Object> params = new HashMap<>();
        params.put("userType", 1);
        HttpRequester.getInstance().postFormAsync(ApiPaths.aliYunVodPath, new TypeToken<HttpResult<AliYunAccessModel>>() {
        }.getType(), params, progressObserver);
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // A null result is reported as an error with a fixed message. A successful HttpResult
        // hands its data to onSuccess, and a failed one forwards the server's message through
        // onError.
        HttpResult httpResult = (HttpResult) result;
        if (httpResult == null) {
            callback.onError(requestCode, "返回错误数据");
        } else if (httpResult.getSuccess()) {
            callback.onSuccess(requestCode, httpResult.getData());
        } else {
            callback.onError(requestCode, httpResult.getMsg());
        }
    }

    @Override
    public void onRequestError(String error, int requestCode) {
        callback.onError(requestCode, error);
    }
}
