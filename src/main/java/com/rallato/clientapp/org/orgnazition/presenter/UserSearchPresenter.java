/*
 * Presenter for user search. It forwards queries to a UserSearchRepository and dispatches results
 * to the view by request type. searchUser tags its call 7 and reports through this class's own
 * ResultCallback methods. findWaitDegreeAllot tags its call 16 and uses its own
 * ExtendedResultCallback, whose failures keep the request type. The CompositeDisposable passed to
 * the constructor is handed to the repository before any request is made.
 */
package com.rallato.clientapp.org.orgnazition.presenter;

import android.content.Context;

import com.rallato.clientapp.org.orgnazition.keylistener.UserSearchView;
import com.rallato.clientapp.org.orgnazition.repository.UserSearchRepository;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.http.ExtendedResultCallback;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.view.BaseView;
import com.rallato.library.callback.SearchDataCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class UserSearchPresenter extends WeakRefHolder implements ResultCallback {

    private Context context;
    private BaseView view;
    private UserSearchRepository model;

    public UserSearchPresenter(Context context, UserSearchView view, CompositeDisposable disposable) {
        this.context = context;
        this.view = view;
        setReference(view);
        model = new UserSearchRepository();
        // This must run before searchUser or findWaitDegreeAllot is called, because the repository
        // registers each request's observer with its composite.
        model.setDisposable(disposable);
    }

    public void searchUser(int currentPage, String searchKey, String companyId, List<String> hideKeys) {
        model.searchUser(context, 7, currentPage, searchKey, companyId, this, hideKeys);
    }

    public void findWaitDegreeAllot(String searchKey, final String companyId, int currentPage, final String orderCode) {
        model.findWaitDegreeAllot(context, 16, searchKey, companyId, currentPage, orderCode, new ExtendedResultCallback() {
            @Override
            public void onFailure(int requestType, int errorCode, String message) {
                // As in onError below, 103 is sent to onLoginInvalid and nothing else is shown.
                if (errorCode == 103) {
                    view.onLoginInvalid();
                    return;
                }
                ((UserSearchView) view).showErrorCode(requestType, errorCode, message);
            }

            @Override
            public void onSuccess(int requestType, Object result) {
                if (requestType == 16) {
                    ((UserSearchView) view).showDegreeUserList((ListBaseBean<UserInfoModel>) result);
                }
            }

            @Override
            public void onError(int requestType, String message) {
                // Transport failures reach this method with -1 as the first argument, and that
                // value is passed to showError as the code.
                view.showError(requestType, message);
            }
        });
    }

    @Override
    public void onSuccess(int requestType, Object saveResult) {
        // Cases 1, 2 and 9 cast the view to SearchDataCallback, so for those request types the
        // view must implement that interface. searchUser always produces 7, which goes to
        // showUserList. Unknown types fall to the empty default.
        switch (requestType) {
            case 1:
                ((SearchDataCallback) view).showLocalContacts((List) saveResult);
                break;
            case 2:
                ((SearchDataCallback) view).onAllContactsDeleted();
                break;
            case 7:
                ((UserSearchView) view).showUserList((ListBaseBean<UserInfoModel>) saveResult);
                break;
            case 9:
                ((SearchDataCallback) view).onContactDeleted();
                break;
            case 16:
                ((UserSearchView) view).showDegreeUserList((ListBaseBean<UserInfoModel>) saveResult);
                break;
            default:
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Code 103 triggers onLoginInvalid and skips showError.
        if (errorCode == 103) {
            view.onLoginInvalid();
            return;
        }
        view.showError(errorCode, errorMessage);
    }
}
