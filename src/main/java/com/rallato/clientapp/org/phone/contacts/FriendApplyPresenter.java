/*
 * Presenter that starts friend applications or promotional SMS sends through FriendApi and
 * receives both outcomes as the ResultCallback, updating FriendApplyView.
 */
package com.rallato.clientapp.org.phone.contacts;

import android.content.Context;

import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 申请好友
 */
public class FriendApplyPresenter extends WeakRefHolder implements ResultCallback {
  private FriendApi api;
  private FriendApplyView view;
  private Context context;
  private int requestType;

  public FriendApplyPresenter(Context context, FriendApplyView view, CompositeDisposable disposable) {
    this.context = context;
    setReference(view);

    // The api reports to this presenter and uses the supplied disposable for its requests.
    api = new FriendApi(this);
    api.setDisposable(disposable);
    this.view = view;
  }
  public void applyFriend(String userAccount) {
    requestType = 2;
    api.applyFriend(context, requestType, userAccount, this);
  }

  public void sendPromotionSms(List<String> phones) {
    requestType = 3;
    api.sendPromotionSms(context, requestType, phones, this);
  }

  @Override
  public void onSuccess(int i, Object data) {
    // Success data from either request is cast to String and given to onApplied.
    String url = (String) data;
    view.onApplied(url);
  }

  @Override
  public void onError(int requestType, String msg) {
    // Code 103 means an invalid login; every other code shows the generic error.
    if (requestType == 103) {
      view.onLoginInvalid();
      return;
    }
    view.showError();
  }
}
