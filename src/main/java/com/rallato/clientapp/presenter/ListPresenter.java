/*
 * Serves several search list screens from one SearchHistoryRequest that uses the caller's
 * CompositeDisposable. History loads go out with id 1 and clears with id 9. onSuccess maps each id
 * to a method on one view interface, casting the stored SearchBaseView to SearchListView,
 * SearchResultListView, UserListView or SearchGroupView. The constructor takes a SearchListView,
 * so the branches for the other interfaces need a view that also implements them.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.SearchHistoryRequest;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.callback.SearchGroupView;
import com.rallato.clientapp.callback.SearchListView;
import com.rallato.clientapp.callback.SearchResultListView;
import com.rallato.clientapp.callback.UserListView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ListPresenter extends WeakRefHolder implements ResultCallback {

    private SearchHistoryRequest model;
    private Context context;
    private SearchBaseView view;

    public ListPresenter(Context context, SearchListView view, CompositeDisposable compositeDisposable) {
        this.context = context;
        setReference(view);
        model = new SearchHistoryRequest();
        model.setDisposable(compositeDisposable);
        this.view = view;
    }

    /**
     * clearSearchHistory tags its request with id 9, which onResult maps to showLoading rather than to data.
     */
    public void clearSearchHistory(int type) {
        model.clearSearchHistory(context, 9, type, this);
    }

    public void loadSearchHistory(int type) {
        // History results come back with id 1 and reach showSearchHistory as a List.
        model.loadSearchHistory(context, 1, type, this);
    }
    @Override
    public void onSuccess(int requestId, Object data) {
        switch (requestId) {
            case 1:
                ((SearchListView) view).showSearchHistory((List) data);
                break;
            // Id 2 calls hideLoading and ignores the payload.
            case 2:
                ((SearchListView) view).hideLoading();
                break;
            case 9:
                ((SearchListView) view).showLoading();
                break;
            case 8:
                ((SearchResultListView) view).showBeanList((List) data);
                break;
            case 7:
                ((UserListView) view).showUserList((List) data);
                break;
            case 3:
                ((SearchGroupView) view).showBaseBeanList((List) data);
                break;
            case 4:
                ((SearchGroupView) view).showUsers((List) data);
                break;
            case 5:
                ((SearchGroupView) view).showChatGroups((List) data);
                break;
            // Id 16 carries a ListBaseBean page, unlike the List payloads of the other branches.
            case 16:
                ((UserListView) view).showUserPage((ListBaseBean) data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestId, String errMsg) {
        // Id 103 goes to showEmpty. Any other id goes to loadPage with the message.
        if (requestId == 103) {
            view.showEmpty();
        } else {
            view.loadPage(requestId, errMsg);
        }

    }

}
