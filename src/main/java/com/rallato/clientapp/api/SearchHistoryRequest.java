/*
 * Provides search suggestions. Popular searches come from a server GET, while the user's history
 * is read from and cleared in a local store through SearchItemBeanDaoCRUD on an IO thread, with
 * results delivered on the Android main thread. The user identifier is read once when the object
 * is built and is used to filter the history queries.
 */
package com.rallato.clientapp.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.R;
import com.rallato.clientapp.api.contract.SearchHistoryContract;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.market.search.bean.SearchStatisticsModel;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.greendao.curd.SearchItemBeanDaoCRUD;
import com.rallato.greendao.history.SearchItem;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.library.LibraryApplication;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;
import com.rallato.library.http.ResultCallback;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryRequest extends BaseHttpCallback implements SearchHistoryContract {

    /**
     * Stays empty when no user is logged in or the user has no identifier. It is captured in the
     * constructor, so this instance keeps the identifier of the user logged in at that time.
     */
    private String identifier = "";

    public SearchHistoryRequest() {
        LoginUserModel userModel = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getLoginInfo();
        if (userModel != null) {
            identifier = CheckUtils.orEmpty(userModel.getIdentifier());
        }
    }

    public void loadPopularSearches(final Context context, final int flag, final int searchType, final ResultCallback callback) {
        ProgressObserver<HttpResult<List<SearchStatisticsModel>>> progressObserver = new ProgressObserver<>(context, new RequestListener<
                HttpResult<List<SearchStatisticsModel>>>() {
            @Override
            public void onNext(HttpResult<List<SearchStatisticsModel>> result) {
                if (result == null) {
                    callback.onError(-1, context.getResources().getString(R.string.return_error_data));
                    return;
                }
                if (result.getSuccess()) {
                    callback.onSuccess(flag, result.getData());
                } else {
                    callback.onError(result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onError(String err) {
                callback.onError(-1, err);
            }

        }, false, getCompositeDisposable());
        Map paramMap = new HashMap<>();
        // searchType is sent as its decimal string, so 3 becomes "3" in the GET query.
        paramMap.put("searchType", "" + searchType);
        HttpRequester.getInstance().getAsync("/qzd-bff-app/qzd/v1/search/getPopularSearchList", paramMap
                , new TypeToken<HttpResult<List<SearchStatisticsModel>>>() {
                }.getType(), progressObserver);
    }

    public void loadSearchHistory(final Context context, final int flag, final int searhType, final ResultCallback callback) {
        // The database query runs inside the subscription, so nothing is read until subscribe is
        // called below. An exception thrown here is routed by RxJava to the observer's error path.
        Observable<List<SearchItem>> observable = Observable.create(new ObservableOnSubscribe<List<SearchItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchItem>> e) throws Exception {
                SearchItemBeanDaoCRUD daoCRUD = SearchItemBeanDaoCRUD.getInstance(LibraryApplication.app);
                List<SearchItem> list = daoCRUD.searchHistory(searhType, identifier);
                // Caps the history at ten entries. A list of 15 yields items 0 to 9 as a subList
                // view of the query result, and a list of 10 or fewer is passed on unchanged.
                if (list.size() > 10) {
                    e.onNext(list.subList(0, 10));
                } else {
                    e.onNext(list);
                }
                e.onComplete();
            }
        });
        ProgressObserver<List<SearchItem>> progressObserver = new ProgressObserver<>(context, new RequestListener<List<SearchItem>>() {
            @Override
            public void onNext(List<SearchItem> searchKeyMaps) {
                callback.onSuccess(flag, searchKeyMaps);
            }

            @Override
            public void onError(String err) {
                callback.onError(-1, err);
            }
        }, true, false, getCompositeDisposable());
        // The database work runs on an IO thread and the callback runs on the main thread, and
        // unsubscribeOn keeps disposal off the main thread as well.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressObserver);
    }

    public void clearSearchHistory(final Context context, final int flag, final int searhType, final ResultCallback callback) {
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Deletes by search type alone, without passing the identifier.
                SearchItemBeanDaoCRUD.getInstance(LibraryApplication.app).deleteAllMessage(searhType);
                // True is emitted only after the delete returns; a delete that throws skips this
                // and goes to onError instead.
                e.onNext(true);
                e.onComplete();
            }
        });
        ProgressObserver<Boolean> progressObserver = new ProgressObserver<>(context, new RequestListener<Boolean>() {
            @Override
            public void onNext(Boolean response) {
                if (response == null) {
                    callback.onError(-1, context.getResources().getString(R.string.return_error_data));
                } else {
                    callback.onSuccess(flag, response);
                }
            }

            @Override
            public void onError(String err) {
                callback.onError(-1, err);
            }
        }, true, false, getCompositeDisposable());
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressObserver);
    }
}
