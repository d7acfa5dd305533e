/*
 * Loads the full categorised app list and saves the user's chosen apps, and reports both through a
 * ResultCallback. Each request builds a ProgressObserver from a RequestConfigWrapper around this
 * model and the caller's tag. Outcomes return through onResult or onRequestError, which turn them
 * into onSuccess with the given index and the response data, or into onError with a code and a
 * message. loadAppList also prepares the categories on an IO thread before they are delivered on
 * the main thread.
 */
package com.rallato.clientapp.qzd.appeditor.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.bean.rallato.AllApplicationBean;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.http.ProgressObserver;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AppListModel extends BaseHttpCallback implements AppListContract {
    /**
     * Receives every outcome and must not be null, since onResult and onRequestError call it
     * without checking.
     */
    private ResultCallback callback;
    private Context context;

    public AppListModel(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        LoginUserModel companyInfo = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getLoginInfo();
        if (companyInfo != null) {
            StringUtils.orEmpty(companyInfo.getCompanyId());
        }

    }

    /**
     * There are three outcomes: a null result gives onError with -1, a non-zero code passes the
     * server's code and message to onError, and code 0 passes the data to onSuccess. For example,
     * a result with code 5 calls onError(5, msg).
     */
    @Override
    public void onResult(Object result, int index) {
        HttpResult<Object> httpResult = (HttpResult<Object>) result;
        if (httpResult == null) {
            callback.onError(-1, "返回错误数据");
            return;
        }
        if (httpResult.getCode() != 0) {
            callback.onError(httpResult.getCode(), httpResult.getMsg());
            return;
        }
        callback.onSuccess(index, httpResult.getData());
    }

    @Override
    public void onRequestError(String error, int index) {
        // Network or parse failures carry no server code, so -1 is used, the same code as a null
        // result.
        callback.onError(-1, error);
    }

    public void loadAppList(int tag) {
        ProgressObserver<HttpResult<List<AllApplicationBean>>> subscriber = new ProgressObserver<>(context, new RequestConfigWrapper(this, tag), true);
        String url = "/qzd-bff-app/qzd/v1/app/application/getAllApplicationList";

        // When the version check passes a different endpoint is used; both responses are parsed
        // into the same category list type.
        if (SystemUtilsKt.isVersionOrLater(context, 0, 8, 0, 0)) {
            url = "/qzd-bff-app/qzd/v1/app/application/getQzdAllApplicationList";
        }

        HttpClientManager.getInstance().getHttpService()
                .getQuery(url, new HashMap<String, String>())
                .compose(HttpRequester.getInstance().createTransformer(new TypeToken<HttpResult<List<AllApplicationBean>>>() {
                }.getType()))
                .map(response -> {
                    // Runs on the IO thread chosen by subscribeOn, so the list is prepared before
                    // it reaches the main thread.
                    if (response == null) {
                        return null;
                    }
                    HttpResult result = (HttpResult) response;
                    List<AllApplicationBean> list = (List<AllApplicationBean>) result.getData();
                    if (!StringUtils.isEmptyList(list)) {
                        for (AllApplicationBean allApplicationBean : list) {
                            // A category with no app list gets an empty one, so the screen can treat
                            // every category alike.
                            if (allApplicationBean.getApplicationJsonModels() == null) {
                                allApplicationBean.applicationJsonModels = new ArrayList<>();
                            }
                            // Every app is stamped with the same item view type, as
                            // CategoryViewHolder also does when it binds apps.
                            for (CompanyApplicationBean applicationBean : allApplicationBean.getApplicationJsonModels()) {
                                applicationBean.setItemViewType(407);
                            }
                        }
                        // Only the last category loses its divider, and
                        // AppCategoryAdapter.getChildView reads this flag to hide the line. The
                        // list is non-empty here, so size - 1 is a valid index.
                        AllApplicationBean lastItem = list.get(list.size() - 1);
                        lastItem.setShowLine(false);
                        // Returns a new result built from the response, with its data set to the
                        // prepared list.
                        HttpResult<List<AllApplicationBean>> r = new HttpResult<>(result);
                        r.setData(list);
                        return r;
                    }
                    // An empty or missing list skips the preparation and the last-item step, which
                    // would fail on an empty list.
                    HttpResult<List<AllApplicationBean>> r = new HttpResult<>(result);
                    return r;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the chosen ids as a JSON array body: ids "12" and "15" become the body ["12","15"],
     * and an empty list sends [].
     */
    public void saveAppList(int tag, List<String> selectId) {
        ProgressObserver<HttpResult> subscriber = new ProgressObserver<>(context, new RequestConfigWrapper(this, tag), true);
        Gson gson = new Gson();
        String object = gson.toJson(selectId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object);
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/app/application/addOrUpdateUserApplication", new TypeToken<HttpResult>() {
        }.getType(), body, subscriber);
    }

}
