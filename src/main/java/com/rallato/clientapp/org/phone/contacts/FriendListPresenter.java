/*
 * Presenter connecting ContactModel to a FriendListView. It requests friend pages as type 256 or
 * device contacts as type 258 and receives both outcomes as the ResultCallback. Successes are
 * routed by request type to showFriends or showContacts; errors become a login-invalid notice or a
 * load error.
 */
package com.rallato.clientapp.org.phone.contacts;

import android.content.Context;

import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 好友列表
 */
public class FriendListPresenter extends WeakRefHolder<FriendListView> implements ResultCallback {
  private ContactModel model;
  private FriendListView view;
  private Context context;
  private int requestType;

  public FriendListPresenter(Context context, FriendListView view, CompositeDisposable disposable) {
    this.context = context;
    setReference(view);
    // The model is created here and shares the caller's disposable, so the caller can cancel its
    // loads.
    this.model = new ContactModel();
    model.setDisposable(disposable);
    this.view = view;
  }

  public void loadFriends(int sort, int pageIndex, int pageCount) {
    // The requestType field keeps only the most recent request; onError reads it to choose the
    // error display.
    requestType = 256;
    model.loadFriends(context, requestType, sort, pageIndex, pageCount, this);
  }

  public void loadContacts(boolean forceReload) {
    requestType = 258;
    model.loadContacts(context, requestType, forceReload, this);
  }

  /**
   * Unpacks a ListBaseBean page, e.g. current 2 of 5 pages, and passes an empty records list to
   * the view as null.
   */
  private void handlePage(Object data) {
    if (data == null) { return; }
    ListBaseBean friends = (ListBaseBean) data;
    if (friends == null) { return; }
    int current = friends.getCurrent();
    int total = friends.getPages();
    List<UserInfoModel> list = friends.getRecords();
    if (list != null && list.size() > 0) {
      view.showFriends(current, total, list);
    } else {
      view.showFriends(current, total, null);
    }
  }

  @Override
  public void onSuccess(int requestType, Object data) {
    switch (requestType) {
      case 256:
      // 257 is handled like 256, as a friend page.
      case 257:
        handlePage(data);
        break;

      case 258:
        // For 258 the data is the contact list built by ContactModel.loadContacts.
        view.showContacts((List) data);
        break;

      default:
        break;
    }
  }

  @Override
  public void onError(int requestType, String msg) {
    // The first argument is the error code from the model, so 103 here is an invalid login
    // whatever request failed.
    if (requestType == 103) {
      view.onLoginInvalid();
      return;
    }
    // The switch reads the field, not the argument, so with overlapping requests the error is
    // shown for the most recently started one.
    switch (this.requestType) {
      case 256:
      case 257:
      case 258:
        view.showLoadError();
        break;

      default:
        break;
    }
  }
}
