/*
 * Sends friend requests and promotion SMS through InviteRepository and turns the outcomes into
 * ExternalView calls. Each send stores its request code, 2 or 3, and passes itself as the result
 * callback.
 */
package com.rallato.clientapp.org.userdetail.presenter;

import android.content.Context;

import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class InvitePresenter extends WeakRefHolder implements ResultCallback {
    private InviteRepository inviteRepo;
    private Context context;
    private ExternalView view;
    private int requestType;

    public InvitePresenter(Context ctx, ExternalView ext, CompositeDisposable disposable) {
        context = ctx;
        setReference(ext);
        inviteRepo = new InviteRepository(this);
        // The disposable reaches the repository here, before any send can build an observer that
        // uses it.
        inviteRepo.setDisposable(disposable);
        view = ext;
    }

    public void sendFriendRequest(String toAccount) {
        requestType = 2;
        inviteRepo.sendFriendRequest(context, requestType, toAccount, this);
    }

    public void sendPromotionSms(List<String> phones) {
        requestType = 3;
        inviteRepo.sendPromotionSms(context, requestType, phones, this);
    }

    @Override
    public void onSuccess(int type, Object o) {
        // Both requests are typed as returning a String, so the data is cast directly whatever the
        // request code is.
        view.showInviteSuccess((String) o);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // 103 is handed to the view's own handler
        if (errCode == 103) {
            view.onLoginInvalid();
        } else {
            view.showInviteFailed();
        }
    }
}
