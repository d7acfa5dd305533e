/*
 * Sits between a case-count screen and an AppCaseCountPresenter, which it creates with itself as
 * the result callback and gives the caller's disposable container. The overview request is tagged
 * with code 1 and the admin message with code 2, and onSuccess routes each code's result to the
 * view. An error with code 103 shows the empty state; other errors go to loadPage with their code
 * and message.
 */
package com.rallato.clientapp.policysupport.presenter;

import android.content.Context;

import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.bean.policysupport.ipoverview.AppCaseCountInfo;
import com.rallato.clientapp.overview.presenter.AppCaseCountPresenter;
import com.rallato.clientapp.overview.view.AppCaseCountView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

public class CasePresenter extends WeakRefHolder implements ResultCallback {

    private AppCaseCountPresenter presenter;
    private SearchBaseView view;

    public CasePresenter(Context context, AppCaseCountView view, CompositeDisposable disposable) {
        setReference(view);
        this.presenter = new AppCaseCountPresenter(context, this);
        this.presenter.setDisposable(disposable);
        // The constructor accepts only an AppCaseCountView, so the casts in onSuccess hold even
        // though the field has the wider SearchBaseView type.
        this.view = view;
    }

    public void refresh(boolean isShowView) {
        this.presenter.fetchOverview(1, isShowView);
    }

    public void requestDetail(String detailId,int appType) {
        this.presenter.sendMessageToAdmin(2, detailId,appType);
    }

    @Override
    public void onSuccess(int code, Object data) {
        switch (code) {
            case 1:
                ((AppCaseCountView) view).showCaseCount((AppCaseCountInfo) data);
                break;
            case 2:
                ((AppCaseCountView) view).showError(((String) data));
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int code, String msg) {
        if(code == 103){
            view.showEmpty();
            return ;
        }
        view.loadPage(code, msg);
    }
}
