/*
 * Fetches popular searches for a type with a SearchHistoryRequest and passes the resulting list to
 * a SearchStatisticsView. Requests go out with id 16, the only id onSuccess acts on. Errors reach
 * the view through showEmpty or loadPage.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.SearchHistoryRequest;
import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.callback.SearchStatisticsView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;

import java.util.List;

public class ItemListPresenter extends WeakRefHolder implements ResultCallback {

    private SearchHistoryRequest model;
    private Context context;
    /**
     * The field is typed as SearchBaseView, so the statistics call casts it back to
     * SearchStatisticsView. The constructor only ever stores a SearchStatisticsView here.
     */
    private SearchBaseView view;

    public ItemListPresenter(Context context, SearchStatisticsView view) {
        this.context = context;
        setReference(view);
        model = new SearchHistoryRequest();
        this.view = view;
    }

    public void loadItemList(int type) {
        model.loadPopularSearches(context, 16, type, this);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        if (requestId == 16) {
            ((SearchStatisticsView) view).showStatistics((List) data);
        }
    }

    @Override
    public void onError(int requestId, String errorMsg) {
        if (requestId == 103) {
            view.showEmpty();
        } else {
            view.loadPage(requestId, errorMsg);
        }
    }
}
