/*
 * Serves a search page from two sources: a popular-search list fetched from the server and a local
 * search history kept through SearchItemBeanDaoCRUD. The server reply arrives in onResult or
 * onRequestError and goes to the callback given to the constructor. Reading, saving and clearing
 * history each run the database call inside an Observable on an io thread. They report on the main
 * thread to the callback passed to that method. History reads are filtered by search type and by
 * the user identifier captured at construction.
 */
package com.rallato.clientapp.market.search.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.market.search.bean.SearchStatisticsModel;
import com.rallato.clientapp.market.search.callback.SearchCallback;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.curd.SearchItemBeanDaoCRUD;
import com.rallato.greendao.history.SearchItem;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.library.LibraryApplication;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryModel extends BaseHttpCallback implements SearchCallback {

    private ResultCallback callback;
    /**
     * Fixed when the model is created. It stays empty when no login info is available, and a later
     * login or logout does not change it.
     */
    private String identifier = "";

    public SearchHistoryModel(ResultCallback callback) {
        this.callback = callback;
        LoginUserModel loginUserModel = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getLoginInfo();
        if (loginUserModel != null) {
            this.identifier = StringUtils.orEmpty(loginUserModel.getIdentifier());
        }
    }

    public void loadPopularSearch(Context context, int requestCode, int searchType, ResultCallback callback) {
        // The request code travels inside the RequestConfigWrapper. The observer is registered
        // with the disposable container inherited from BaseHttpCallback.
        ProgressObserver observer = new ProgressObserver(context, new RequestConfigWrapper(this, requestCode), false, getCompositeDisposable());
        Map<String, String> map = new HashMap<>();
        // The search type is sent as its decimal string, so 2 becomes "2".
        map.put("searchType", searchType + "");
        HttpRequester.getInstance().getAsync("/qzd-bff-app/qzd/v1/search/getPopularSearchList", map, new TypeToken<HttpResult<List<SearchStatisticsModel>>>() {
        }.getType(), observer);
    }

    public void loadSearchHistory(Context context, int requestCode, int searchType, ResultCallback callback) {
        Observable<List<SearchItem>> observable = Observable.create(new ObservableOnSubscribe<List<SearchItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchItem>> e) throws Exception {
                List<SearchItem> itemList = SearchItemBeanDaoCRUD.getInstance(LibraryApplication.app).
                        searchHistory(searchType, identifier);
                // At most ten entries are delivered. A list of 15 yields its first 10, as a
                // subList view of the DAO's list, in whatever order the DAO returned them.
                if (itemList.size() > 10) {
                    e.onNext(itemList.subList(0, 10));
                } else {
                    e.onNext(itemList);
                }
                e.onComplete();
            }
        });
        // An exception thrown by the DAO call reaches onError and is reported with code -1.
        ProgressObserver observer = new ProgressObserver<List<SearchItem>>(context, new RequestListener<List<SearchItem>>() {
            @Override
            public void onNext(List<SearchItem> data) {
                callback.onSuccess(requestCode, data);
            }

            @Override
            public void onError(String message) {
                callback.onError(-1, message);
            }
        }, false, false, getCompositeDisposable());
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Handles only the server request and uses the constructor's callback. Null gives -1 with a
     * fixed message, and a failure gives the server's code and message.
     */
    @Override
    public void onResult(Object data, int requestCode) {
        HttpResult result = (HttpResult) data;
        if (result == null) {
            callback.onError(-1, "返回错误数据");
            return;
        }
        if (result.getSuccess()) {
            callback.onSuccess(requestCode, result.getData());
        } else {
            callback.onError(result.getCode(), result.getMsg());
        }
    }

    /**
     * Transport failures are reported with code -1, without the request code.
     */
    @Override
    public void onRequestError(String msg, int requestCode) {
        callback.onError(-1, msg);
    }

    /**
     * The emitter sends true once the DAO add call returns without throwing, so success only means
     * that the call completed. A throw becomes onError with code -1.
     */
    public void saveSearchHistory(Context context, int requestCode, final SearchItem item, ResultCallback callback) {
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                SearchItemBeanDaoCRUD.getInstance(LibraryApplication.app).addSearchHistory(item);
                e.onNext(true);
                e.onComplete();
            }
        });

        ProgressObserver observer = new ProgressObserver<Boolean>(context, new RequestListener<Boolean>() {
            @Override
            public void onNext(Boolean data) {
                if (data == null) {
                    callback.onError(-1, "返回错误数据");
                    return;
                }
                callback.onSuccess(requestCode, data);
            }

            @Override
            public void onError(String message) {
                callback.onError(-1, message);
            }
        }, false, false, getCompositeDisposable());
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void clearSearchHistory(Context context, final int requestCode, final int searchType, ResultCallback callback) {
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Deletes by search type alone; unlike the history query, no user identifier is
                // passed.
                SearchItemBeanDaoCRUD.getInstance(LibraryApplication.app).deleteAllMessage(searchType);
                e.onNext(true);
                e.onComplete();
            }
        });

        ProgressObserver observer = new ProgressObserver<Boolean>(context, new RequestListener<Boolean>() {
            @Override
            public void onNext(Boolean data) {
                if (data == null) {
                    callback.onError(-1, "返回错误数据");
                    return;
                }
                callback.onSuccess(requestCode, data);
            }

            @Override
            public void onError(String message) {
                callback.onError(-1, message);
            }
        }, true, false, getCompositeDisposable());
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
