/*
 * Connects a view to UserDetailRepository: each public method starts one request under a fixed
 * request code, and onSuccess sends the reply data to the view method for that code. The view is
 * either an ExtContactListCallback or a UserDetailView, depending on the constructor used, and
 * onSuccess casts it to the type each code needs, so a request must come from a presenter built
 * with the matching view. Errors go to the view's BaseView methods.
 */
package com.rallato.clientapp.org.userdetail.presenter;

import android.content.Context;

import com.rallato.clientapp.org.extcontactActivity.g.ExtContactListCallback;
import com.rallato.clientapp.org.userdetail.bean.AppExternalDetailModel;
import com.rallato.clientapp.org.userdetail.bean.UserCompanyDetailsModel;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.view.BaseView;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class UserDetailPresenter extends WeakRefHolder implements ResultCallback {
    private UserDetailRepository repository;
    private BaseView view;

    /**
     * Both constructors call this, so the repository always reports back to this presenter and
     * uses the caller's disposable.
     */
    private void initRepository(Context context, CompositeDisposable compositeDisposable) {
        this.repository = new UserDetailRepository(context, this);
        this.repository.setDisposable(compositeDisposable);
    }

    public UserDetailPresenter(Context context, ExtContactListCallback extContactListCallback, CompositeDisposable compositeDisposable) {
        setReference(extContactListCallback);
        initRepository(context, compositeDisposable);
        this.view = extContactListCallback;
    }

    public UserDetailPresenter(Context context, UserDetailView userDetailView, CompositeDisposable compositeDisposable) {
        setReference(userDetailView);
        initRepository(context, compositeDisposable);
        this.view = userDetailView;
    }

    public void addContact(String contactId) {
        repository.addContact(5, contactId);
    }

    public void deleteContact(String contactId) {
        repository.deleteContact(6, contactId);
    }

    public void loadUserDetail(String identifier, String id) {
        repository.loadUserDetail(17, identifier, id);
    }

    /**
     * The arguments go out in a different order than the repository declares them: this method's
     * current becomes the page number sent, while curPage fills the repository's current
     * parameter.
     */
    public void searchExtPersons(int curPage, String companyId, String name, int current, int pageSize, CompositeDisposable compositeDisposable) {
        repository.searchExtPersons(2, curPage, companyId, name, current, pageSize, compositeDisposable);
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        // Of these codes, only 2, 5, 6 and 17 are sent by this presenter's own methods.
        switch (requestCode) {
            case 2:
                ((ExtContactListCallback) view).onDataLoaded(requestCode, (ListBaseBean) o);
                return;
            case 4:
                ((UserDetailView) view).showResult((BaseBean) o);
                return;
            case 5:
                ((UserDetailView) view).showMessage((String) o);
                return;
            // A completed delete hands its reply string to showErrorMessage.
            case 6:
                ((UserDetailView) view).showErrorMessage((String) o);
                return;
            case 7:
                ((UserDetailView) view).showContactResult((String) o);
                return;
            case 9:
                ((UserDetailView) view).showCompanyDetail((UserCompanyDetailsModel) o);
                return;
            case 16:
                ((UserDetailView) view).showExternalDetail((AppExternalDetailModel) o);
                return;
            case 17:
                // Code 17 carries either an external contact's detail or a list of companies,
                // depending on the branch loadUserDetail took; any other data type is ignored.
                if (o instanceof AppExternalDetailModel) {
                    ((UserDetailView) view).showExternalDetail((AppExternalDetailModel) o);
                } else if (o instanceof List) {
                    ((UserDetailView) view).showUserCompanies((List<UserCompanyDetailsModel>) o);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (errCode == 103) {
            view.onLoginInvalid();
        } else {
            view.showError(errCode, errMsg);
        }
    }
}
