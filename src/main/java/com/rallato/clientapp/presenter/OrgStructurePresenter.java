/*
 * Routes organisation structure results from a ResultForwarder, which uses the caller's
 * CompositeDisposable, to the registered view. onSuccess casts the stored reference to
 * OrgStructureView for ids 1 to 3 and to BaseListView for id 5. onFailure casts it to
 * SearchBaseView, so the registered view must implement every interface its results need. Each
 * callback first checks getReference for null and does nothing when it is.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.ResultForwarder;
import com.rallato.clientapp.bean.OrgStructureBean;
import com.rallato.clientapp.callback.BaseListView;
import com.rallato.clientapp.callback.OrgStructureView;
import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ApiCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class OrgStructurePresenter extends WeakRefHolder implements ApiCallback {
    private ResultForwarder model;

    public OrgStructurePresenter(Context context, BaseListView view, CompositeDisposable compositeDisposable) {
        setReference(view);
        model = new ResultForwarder(this);
        model.setDisposable(compositeDisposable);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        if (getReference() != null) {
            switch (requestId) {
                case 1:
                    ((OrgStructureView) getReference()).showOrgStructure((OrgStructureBean) data);
                    break;
                case 2:
                    ((OrgStructureView) getReference()).showOrgChildren((OrgStructureBean) data);
                    break;
                case 3:
                    ((OrgStructureView) getReference()).showOrgList((List) data);
                    break;
                // Id 5 is the only branch that uses the BaseListView type the constructor asks
                // for.
                case 5:
                    ((BaseListView) getReference()).showBaseBeans((List) data);
                    break;
            }
        }
    }

    @Override
    public void onFailure(int resultCode, int errCode, String errMsg) {
        if (getReference() != null) {
            // The decision uses errCode, not the request id that arrives as resultCode.
            if (errCode == 103) {
                ((SearchBaseView) getReference()).showEmpty();
            } else {
                ((SearchBaseView) getReference()).loadPage(errCode, errMsg);
            }
        }
    }
}
