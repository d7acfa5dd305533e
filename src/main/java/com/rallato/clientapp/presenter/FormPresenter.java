/*
 * Loads and clears a user's search history for a given type through a SearchHistoryRequest and
 * reports results to a SearchHistoryView. onSuccess branches on the returned id: 1 delivers a List
 * of history entries, 3 the clear result and 2 further info.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.SearchHistoryRequest;
import com.rallato.clientapp.callback.SearchHistoryView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;

import java.util.List;

    /**
     * The last request id is kept in state. It is 3 for a clear and 1 for a history load.
     */
    public class FormPresenter extends WeakRefHolder implements ResultCallback {

    private SearchHistoryRequest model;

    private Context context;

    private int state;

    private SearchHistoryView view;

    public FormPresenter(Context context, SearchHistoryView view) {
        this.context = context;
        setReference(view);
        // This request is built without the presenter or a CompositeDisposable. The presenter is
        // passed as the callback on each call instead.
        model = new SearchHistoryRequest();
        this.view = view;
    }

    public void clearSearchHistory(int type) {
        state = 3;
        model.clearSearchHistory(context, state, type, this);
    }

    public void loadSearchHistory(int type) {
        state = 1;
        model.loadSearchHistory(context, state, type, this);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        switch (requestId) {
            case 1:
                view.showHistory((List) data);
                break;
            case 2:
                view.showHistoryInfo(data);
                break;
            // Case 3 has no break and runs on into default, which does nothing.
            case 3:
                view.showHistoryData(data);
            default:
                break;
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
