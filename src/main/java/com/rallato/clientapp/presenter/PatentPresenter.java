package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.CopyrightCaseRequest;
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
 * <p>专利数据获取Presenter
 */
public class PatentPresenter extends WeakRefHolder implements ApiListener {

    private CopyrightCaseRequest model;
    /**
     * Kept as SearchBaseView. Success branches cast it to CaseListView for ids 3 and 4, and to
     * PatentCountView or PatentDetailView for ids 1 and 2.
     */
    private SearchBaseView view;

    public PatentPresenter(Context context, CaseListView view, CompositeDisposable compositeDisposable) {
        setReference(view);
        model = new CopyrightCaseRequest(context, this);
        model.setDisposable(compositeDisposable);
        this.view = view;
    }

    public void loadPatentList(String searchKey) {
        model.queryAllCases(3, searchKey);
    }

    /**
     * type is an Integer and is forwarded as is, along with searchKey, page and listRows.
     */
    public void loadPatentDetails(Integer type, String searchKey, int page, int listRows) {
        model.queryCasesByType(4, type, searchKey, page, listRows);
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
        // Code 103 shows the empty state. Any other code, with its message, goes to loadPage if a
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
