package com.rallato.clientapp.qzd.appeditor.presenter;

import android.content.Context;

import com.rallato.clientapp.bean.rallato.AllApplicationBean;
import com.rallato.clientapp.qzd.appeditor.view.AllAppsView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The app screens' presenter (all applications, manage apps): loads the app groups and saves the user's own apps
 * through AppListModel, and answers the view it holds weakly (a closed screen gets nothing).
 */
public class AppManagePresenter extends WeakRefHolder<AllAppsView> implements ResultCallback<Object> {
    private static final int LOAD_APPS = 1;
    private static final int SAVE_MY_APPS = 2;
    /** The server's code for a login that is no longer valid. */
    private static final int LOGIN_INVALID = 103;

    private final AppListModel model;

    public AppManagePresenter(Context context, AllAppsView view, CompositeDisposable disposable) {
        setReference(view);
        model = new AppListModel(context, this);
        model.setDisposable(disposable);
    }

    public void loadAllApps() {
        model.loadAppList(LOAD_APPS);
    }

    /** Saves the user's own apps as this ordered list of application ids. */
    public void updateMyApps(List<String> applicationIds) {
        model.saveAppList(SAVE_MY_APPS, applicationIds);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int requestId, Object data) {
        AllAppsView view = getReference();
        if (view == null) {
            return;
        }
        if (requestId == LOAD_APPS) {
            view.showCategories(data == null ? new ArrayList<>() : (List<AllApplicationBean>) data);
        } else {
            // the manage screen takes this as "saved": it says so, leaves edit mode and reloads
            view.showError(null);
        }
    }

    /** AppListModel hands the server's code (or -1) over as the first argument. */
    @Override
    public void onError(int code, String message) {
        AllAppsView view = getReference();
        if (view == null) {
            return;
        }
        if (code == LOGIN_INVALID) {
            view.showEmpty();
        } else {
            view.loadPage(code, message);
        }
    }
}
