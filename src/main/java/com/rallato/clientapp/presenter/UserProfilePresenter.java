/*
 * Loads one user's profile by id through a UserProfileRequest that uses the caller's
 * CompositeDisposable and passes it to a UserProfileView. Requests go out with id 1, whose
 * UserProfileBean reaches showProfile. onSuccess also maps id 2 to showProfileError, using the
 * payload's text.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.UserProfileRequest;
import com.rallato.clientapp.bean.UserProfileBean;
import com.rallato.clientapp.callback.UserProfileView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

public class UserProfilePresenter extends WeakRefHolder<UserProfileView> implements ResultCallback {
    private UserProfileRequest model;
    private Context context;
    private UserProfileView view;

    public UserProfilePresenter(Context context, UserProfileView view, CompositeDisposable compositeDisposable) {
        this.context = context;
        this.setReference(view);
        // The request is built without a callback. The presenter is passed as the callback with
        // each getUserInfo call.
        model = new UserProfileRequest();
        model.setDisposable(compositeDisposable);
        this.view = view;
    }

    public void loadProfile(String userId) {
        model.getUserInfo(context, 1, userId, this);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        if (view != null) {
            switch (requestId) {
                case 1:
                    view.showProfile((UserProfileBean) data);
                    break;
                case 2:
                    view.showProfileError(data.toString());
                    break;
            }
        }
    }

    @Override
    public void onError(int requestId, String errorMsg) {
        // Id 103 shows the empty state. Other ids go to loadPage with the message.
        if (requestId == 103) {
            view.showEmpty();
        } else {
            if (view != null) {
                view.loadPage(requestId, errorMsg);
            }
        }
    }
}
