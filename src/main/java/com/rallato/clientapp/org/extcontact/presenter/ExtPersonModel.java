/*
 * Runs the external-contact HTTP requests and turns their HttpResult replies into ApiCallback
 * calls. Each request gets a ProgressObserver built with this object, so replies come back through
 * onResult or onRequestError, and onResult checks the result code. saveExtPerson either posts the
 * person as JSON right away, or first uploads the avatar file, stores its download location on the
 * person, and then posts.
 */
package com.rallato.clientapp.org.extcontact.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.api.upload.CommonFileUploadModel;
import com.rallato.clientapp.common.common.ApiClient;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.org.extcontact.bean.LabelListBean;
import com.rallato.clientapp.org.userdetail.bean.PersonDetailBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExtPersonModel extends BaseHttpCallback {
    /**
     * Receives every outcome. ExtContactPresenter passes itself here.
     */
    private ApiCallback callback;
    private Context context;

    public ExtPersonModel(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(Object resultData, int requestCode) {
        // The cast assumes every observer built in this class delivers an HttpResult, which holds
        // for both request methods below.
        HttpResult result = (HttpResult) resultData;
        if (result == null) {
            callback.onFailure(requestCode, -1, "返回错误数据");
        } else {
            // Code 0 means success, and only the unwrapped data is passed on. Any other code goes
            // to onFailure with the server's code and message; for example, 103 is treated by the
            // presenter as login expiry.
            if (result.getCode() == 0) {
                callback.onSuccess(requestCode, result.getData());
            } else {
                callback.onFailure(requestCode, result.getCode(), result.getMsg());
            }
        }
    }

    @Override
    public void onRequestError(String msg, int requestCode) {
        // Transport errors are reported with code -1, the same code as a null result.
        callback.onFailure(requestCode, -1, msg);
    }

    /**
     * 获取外部联系人标签信息
     */
    public void loadLabelList(int requestCode) {
        ProgressObserver<HttpResult<LabelListBean>> observer = new ProgressObserver<>(context, this, true, requestCode);
        // The map is empty, so Gson serializes it to "{}" and the label request sends an empty
        // JSON object.
        Map<String, Object> param = new HashMap<>();
        Gson gson = new Gson();
        String json = gson.toJson(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/extperson/getLabelList", new TypeToken<HttpResult<LabelListBean>>() {
        }.getType(), body, observer);
    }

    /**
     * 保存联系人
     *
     * @param imgData     头像
     * @param person      人员信息
     */
    public void saveExtPerson(int requestCode, File imgData, PersonDetailBean person) {
        ProgressObserver<HttpResult<String>> observer = new ProgressObserver<>(context, this, true, requestCode);
        // With no file, or a file that is not on disk, the upload is skipped and the person is
        // posted as given, without its card URL being changed.
        if (imgData == null || !imgData.exists()) {
            Gson gson = new Gson();
            String json = gson.toJson(person);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
            HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/extperson/addOrUpdate", new TypeToken<HttpResult<String>>() {
            }.getType(), body, observer);
        } else {
            // The upload result is flat-mapped into the save request, so the observer receives
            // only the addOrUpdate reply. An upload error reaches the observer directly and the
            // save is never sent.
            ApiClient.uploadFile(imgData)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<CommonFileUploadModel, ObservableSource<HttpResult<String>>>() {
                        @Override
                        public ObservableSource<HttpResult<String>> apply(CommonFileUploadModel commonFileUploadModel) throws Exception {
                            // This changes the caller's bean in place: after the call, its
                            // personCardUrl holds the uploaded location.
                            person.setPersonCardUrl(commonFileUploadModel.getDownloadLocation());

                            Gson gson = new Gson();
                            String json = gson.toJson(person);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
                            // Here postJson returns an ObservableSource for the chain, unlike
                            // postJsonAsync above. StringResultType gives Gson the
                            // HttpResult<String> type.
                            return HttpRequester.getInstance().postJson("/qzd-bff-app/qzd/v1/extperson/addOrUpdate", new StringResultType().getType(), body);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }
}
