/*
 * Asks a RecommendModel for keyword suggestions under code 1 and hot words under code 2, and shows
 * both on a SearchListView. The model reports back to this presenter, and onSuccess sends each
 * code's List to its matching view method.
 */
package com.rallato.clientapp.market.search.presenter2;

import android.content.Context;

import com.rallato.clientapp.market.search.presenter.RecommendModel;
import com.rallato.clientapp.market.search.view.SearchListView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 搜索提示
 */
public class SearchSuggestPresenter extends WeakRefHolder implements ResultCallback {

    private RecommendModel model;
    private BaseView view;

    public SearchSuggestPresenter(Context context, SearchListView view, CompositeDisposable disposable) {
        setReference(view);
        model = new RecommendModel(context, this);
        model.setDisposable(disposable);
        this.view = view;
    }

    public void fetchSuggestions(String keyword) {
        // The suggestion results for code 1 are shown through showSearchHistory.
        model.loadRecommendProducts(1, keyword);
    }

    public void fetchHotWords() {
        // The hot-word results for code 2 are shown through showPopularList.
        model.loadMultipleHot(2);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestCode, Object obj) {
        // Codes other than 1 and 2 are ignored.
        switch (requestCode) {
            case 1:
                ((SearchListView) this.view).showSearchHistory((List) obj);
                break;
            case 2:
                ((SearchListView) this.view).showPopularList((List) obj);
                break;
        }
    }

    @Override
    public void onError(int requestCode, String msg) {
        // Code 103 goes to onLoginInvalid, and other codes go to showError.
        if (requestCode == 103) {
            this.view.onLoginInvalid();
        } else {
            this.view.showError(requestCode, msg);
        }
    }

}
