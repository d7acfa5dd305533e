/*
 * Loads one department level for a company and department and passes the outcome to an ApiCallback
 * as onSuccess or onFailure with the request id. A repeat call for the same key is dropped while
 * the previous request is still live, and a new call clears the inherited disposables before it
 * starts. Responses whose SearchResultBean lists more than cacheThreshold users are kept in an
 * in-memory map keyed "companyId_departmentId" and replayed later through the same observer
 * instead of a network call. The inherited onResult and onRequestError callbacks map results the
 * same way, using -1 as the code for local errors.
 */
package com.rallato.clientapp.org.groupSelect.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.org.groupSelect.bean.SearchResultBean;
import com.rallato.clientapp.org.groupSelect.view.SelectMarker;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneLevelDepartmentPresenter extends BaseHttpCallback implements SelectMarker {
    private Context context;
    private ApiCallback view;

    /**
     * Nothing here removes entries, so cached results last as long as the presenter.
     */
    private Map<String, HttpResult> resultCache;
    /**
     * With the value 10, a response with 11 users is cached and one with 10 is not.
     */
    private int cacheThreshold = 10;   //大于该值，进行缓存
    /**
     * Key of the most recent call. onNext reads it when the response arrives, not when the request
     * was made.
     */
    private String lastRequestKey;

    /**
     * Observer of the most recent call; the duplicate check reads its disposable to tell whether
     * that request is still running.
     */
    private ProgressObserver currentRequest;

    public OneLevelDepartmentPresenter(Context context, ApiCallback view) {
        this.context = context;
        this.view = view;

        resultCache = new HashMap<>();
    }

    @Override
    public void onResult(Object result, int requestId) {
        // A null result is reported as a failure with code -1 instead of being passed on as
        // success.
        HttpResult data = (HttpResult) result;
        if (data == null) {
            view.onFailure(requestId, -1, "返回错误数据");
            return;
        }
        if (data.getSuccess()) {
            view.onSuccess(requestId, data.getData());
        } else {
            view.onFailure(requestId, data.getCode(), data.getMsg());
        }
    }

    @Override
    public void onRequestError(String errorMsg, int requestId) {
        view.onFailure(requestId, -1, errorMsg);
    }


    /**
     * Results reach the view only through the observer built below, whether they come from the
     * cache or the network.
     */
    public void loadOneLevelDepartment(final int requestId, String companyId, String departmentId) {
        // Skips the call only when both the key matches the last one and the last observer's
        // disposable exists and is not yet disposed; a finished or cancelled request with the same
        // key is sent again.
        if ((lastRequestKey != null && lastRequestKey.equals(companyId + "_" + departmentId)) &&
                (currentRequest != null && currentRequest.getDisposable() != null && !currentRequest.getDisposable().isDisposed())) {
            return;
        }
        ProgressObserver observer = new ProgressObserver<HttpResult>(context, new RequestListener<HttpResult>() {
            @Override
            public void onError(String errorMsg) {
                view.onFailure(requestId, -1, errorMsg);
            }

            @Override
            public void onNext(HttpResult result) {
                if (result == null) {
                    view.onFailure(requestId, -1, "返回错误数据");
                    return;
                }
                if (result.getSuccess()) {
                    // Only SearchResultBean payloads are candidates for the cache. The containsKey
                    // check keeps the first stored response, so a cached result replayed through
                    // this observer is not stored again.
                    if (result.getData() != null && result.getData() instanceof SearchResultBean) {
                        List<OtherUserBean> tempUsers = ((SearchResultBean) result.getData()).users;
                        if (tempUsers != null && tempUsers.size() > cacheThreshold) {
                            if (!resultCache.containsKey(lastRequestKey)) {
                                resultCache.put(lastRequestKey, result);
                            }
                        }
                    }
                    view.onSuccess(requestId, result.getData());
                } else {
                    view.onFailure(requestId, result.getCode(), result.getMsg());
                }
            }
        }, false, compositeDisposable);
        // Key and observer are recorded before subscribing, so the cache write in onNext and the
        // next duplicate check both see this request.
        lastRequestKey = companyId + "_" + departmentId;
        currentRequest = observer;
        // Clearing the inherited disposables before the new subscription stops an earlier
        // request's results from reaching the view after this one starts.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }

        // On a cache hit the stored result is emitted with Observable.just and goes through the
        // same onNext path, so the view gets onSuccess without a network call.
        HttpResult result = resultCache.get(lastRequestKey);

        if (result != null) {
            Observable.just(result).subscribe(observer);
        } else {
            String url = "/qzd-bff-app/qzd/v1/unite/virtual/org/getOneLevelDepartment";
            Map<String, Object> params = new HashMap<>();
            params.put("companyId", companyId);
            params.put("departmentId", departmentId);
            // Posts companyId and departmentId as form fields and parses the reply as an
            // HttpResult wrapping a SearchResultBean.
            HttpRequester.getInstance().postFormAsync(url, new TypeToken<HttpResult<SearchResultBean>>() {
            }.getType(), params, observer);
        }
    }
}
