/*
 * Fetches patent case data through a PatentCaseRequest that uses the caller's CompositeDisposable
 * and passes each result to the view by request id. Paged queries go out with id 4 and keyword
 * searches with id 3. onSuccess also handles ids 1 and 2 by casting the view to PatentCountView or
 * PatentDetailView, so those branches need a view that implements those interfaces.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.PatentCaseRequest;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.policysupport.ShowPatenAndCRightDetailBean;
import com.rallato.clientapp.bean.policysupport.patent.AppPatentCountModel;
import com.rallato.clientapp.callback.CaseListView;
import com.rallato.clientapp.callback.PatentCountView;
import com.rallato.clientapp.callback.PatentDetailView;
import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ApiListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * <p>专利分页数据获取Presenter
 */
public class PatentDetailPresenter extends WeakRefHolder implements ApiListener {

    private PatentCaseRequest model;
    /**
     * Stored as SearchBaseView although the constructor receives a CaseListView, so each success
     * branch casts it to the interface it needs.
     */
    private SearchBaseView view;

    public PatentDetailPresenter(Context context, CaseListView view, CompositeDisposable compositeDisposable) {
        setReference(view);
        model = new PatentCaseRequest(context, this);
        model.setDisposable(compositeDisposable);
        this.view = view;
    }

    /**
     * type, searchKey, page and listRows are forwarded as given, and the resulting page arrives as
     * a ListBaseBean under id 4.
     */
    public void loadPatentDetails(Integer type, String searchKey, int page, int listRows) {
        model.queryCases(4, type, searchKey, page, listRows);
    }

    public void searchPatents(String searchKey) {
        // Search results are tagged 3, so they go to showCaseBaseBeans and not to showPatentCount.
        model.searchPatents(3, searchKey);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        switch (requestId) {
            case 1:
                ((PatentCountView) view).showPatentCount((AppPatentCountModel) data);
                break;
            case 2:
                ((PatentDetailView) view).showPatentDetail((ShowPatenAndCRightDetailBean) data);
                break;
            case 3:
                ((CaseListView) view).showCaseBaseBeans((List) data);
                break;
            case 4:
                ((CaseListView) view).showCaseList((ListBaseBean) data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestId, int errCode, String errMsg) {
        // Code 103 shows the empty state. Other codes go to loadPage with their message when a
        // view is set.
        if (errCode == 103) {
            view.showEmpty();
        } else {
            if (view != null) {
                view.loadPage(errCode, errMsg);
            }
        }
    }
}
