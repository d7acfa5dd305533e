/*
 * Sends requests through the shared HttpService and turns each String response into an object of a
 * caller-given Type via JsonUtils. Each async method first registers its observer with
 * RequestManager under the canonical class name of the observer's context. It then runs the
 * request on the io scheduler and delivers results on the Android main thread. postJson instead
 * returns the unscheduled Observable for the caller to subscribe to.
 */
package com.rallato.clientapp.common.common.http.request;

import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestManager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.RequestBody;

public class HttpRequester {

    private static HttpRequester instance;

    /**
     * Lazily created on first use; the requester keeps no state of its own.
     */
    public static HttpRequester getInstance() {
        if (null == instance) {
            instance = new HttpRequester();
        }
        return instance;
    }

    /**
     * 泛型<T> 转换类
     *
     * @param type 类型
     * @return Transformer
     */
    public <T> ObservableTransformer<String, T> createTransformer(final Type type) {
        // Maps each emitted body string through JsonUtils.JsonParser.fromJson with the given type.
        // An exception thrown while parsing reaches the observer's onError.
        return objectObservable -> {
            return objectObservable
                    .map(response -> {
                        return JsonUtils.JsonParser.fromJson(response, type);
                    });
        };
    }

    public void getAsync(String url, Map<String, String> params, Type type, ProgressObserver observer) {
        // Registration happens before the request is started and keys the observer by its
        // context's class name, so observer.getContext() must be non-null.
        RequestManager.getInstance().register(observer.getContext().getClass().getCanonicalName(), observer);
        HttpClientManager.getInstance().getHttpService().getQuery(url, params)
                .compose(createTransformer(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void postJsonAsync(String url, Type type, RequestBody jsonStr, ProgressObserver observer) {
        RequestManager.getInstance().register(observer.getContext().getClass().getCanonicalName(), observer);
        HttpClientManager.getInstance().getHttpService().postJson(url, jsonStr)
                .compose(createTransformer(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Unlike the async variants, this registers nothing and applies no schedulers, so the request
     * runs on whatever thread subscribes.
     */
    public <T> Observable<T> postJson(String url, Type type, RequestBody jsonStr) {
        return HttpClientManager.getInstance().getHttpService().postJson(url, jsonStr)
                .compose(createTransformer(type));
    }

    public void postFormAsync(String url, Type type, Map<String, Object> formdata, ProgressObserver observer) {
        RequestManager.getInstance().register(observer.getContext().getClass().getCanonicalName(), observer);
        HttpClientManager.getInstance().getHttpService().postForm(url, formdata)
                .compose(createTransformer(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

}
