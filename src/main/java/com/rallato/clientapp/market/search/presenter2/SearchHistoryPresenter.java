/*
 * Wraps SearchHistoryModel to save, load and clear search history, and reports each outcome to the
 * SearchDataCallback given to the constructor. Every call passes the stored Context, a fixed
 * request code and this presenter as the callback. onSuccess maps each code to one callback
 * method: showHistory, onSaveSuccess or onClearSuccess. The view is kept as a BaseView so that
 * onError can reach onLoginInvalid and showError.
 */
package com.rallato.clientapp.market.search.presenter2;

import android.content.Context;

import com.rallato.clientapp.market.search.presenter.SearchHistoryModel;
import com.rallato.greendao.history.SearchItem;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.view.BaseView;
import com.rallato.library.callback.SearchDataCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryPresenter extends WeakRefHolder implements ResultCallback {

    private SearchHistoryModel model;
    private BaseView view;
    private Context context;

    public SearchHistoryPresenter(Context context, SearchDataCallback view, CompositeDisposable disposable) {
        this.context = context;
        setReference(view);
        model = new SearchHistoryModel(this);
        model.setDisposable(disposable);
        // The argument must implement both SearchDataCallback and BaseView, or this cast throws
        // ClassCastException.
        this.view = (BaseView) view;
    }

    // request codes: 1 = load, 2 = save, 9 = clear
    public void saveHistory(SearchItem item) {
        // This presenter is passed both to the model's constructor and to each call as the result
        // callback.
        model.saveSearchHistory(context, 2, item, this);
    }

    public void loadHistory(int type) {
        model.loadSearchHistory(this.context, 1, type, this);
    }

    public void deleteHistory(int type) {
        model.clearSearchHistory(this.context, 9, type, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestCode, Object obj) {
        switch (requestCode) {
            case 1:
                // The element type is not checked by this unchecked cast, so a wrong element type
                // only fails when showHistory reads the items.
                List<SearchItem> itemList = (List<SearchItem>) obj;
                ((SearchDataCallback) this.view).showHistory(itemList);
                break;
            case 2:
                ((SearchDataCallback) this.view).onSaveSuccess();
                break;
            case 9:
                ((SearchDataCallback) this.view).onClearSuccess();
                break;
        }
    }

    @Override
    public void onError(int requestCode, String msg) {
        // Code 103 goes to onLoginInvalid, and every other code goes to showError.
        if (requestCode == 103) {
            this.view.onLoginInvalid();
        } else {
            this.view.showError(requestCode, msg);
        }
    }

}
