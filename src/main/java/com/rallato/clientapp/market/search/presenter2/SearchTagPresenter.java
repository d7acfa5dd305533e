/*
 * Loads popular search tags through SearchHistoryModel and shows them on a StatisticsView.
 * fetchTags sends request code 16 with a type and this presenter as the callback. onSuccess passes
 * the returned List to showStatistics.
 */
package com.rallato.clientapp.market.search.presenter2;

import android.content.Context;

import com.rallato.clientapp.market.search.presenter.SearchHistoryModel;
import com.rallato.clientapp.market.search.view.StatisticsView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 搜索标签
 */
public class SearchTagPresenter extends WeakRefHolder implements ResultCallback {

    private SearchHistoryModel model;
    private BaseView view;
    private Context context;

    public SearchTagPresenter(Context context, StatisticsView view, CompositeDisposable disposable) {
        this.context = context;
        setReference(view);
        model = new SearchHistoryModel(this);
        model.setDisposable(disposable);
        this.view = view;
    }

    public void fetchTags(int type) {
        // Code 16 is the only code that onSuccess handles.
        this.model.loadPopularSearch(this.context, 16, type, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestCode, Object obj) {
        // Results with any code other than 16 are ignored.
        switch (requestCode) {
            case 16:
                List tagList = (List) obj;
                ((StatisticsView) this.view).showStatistics(tagList);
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
