/*
 * Asks the allot-degree provider, obtained from the router helper, to run an allot request and
 * routes the result back to an OrgAllotView. allotDegree tags the request with type 1. onSuccess
 * handles only that type and casts the result to the allotment id string. Other types are ignored.
 */
package com.rallato.clientapp.org.orgnazition.presenter;

import android.content.Context;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.IAllotDegreeProvider;
import com.rallato.clientapp.org.orgnazition.keylistener.OrgAllotView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.view.BaseView;

import java.util.List;

public class AllotDegreePresenter extends WeakRefHolder implements ResultCallback {

    private Context context;
    private BaseView view;
    private IAllotDegreeProvider allotProvider;

    public AllotDegreePresenter(Context context, OrgAllotView view) {
        this.context = context;
        this.view = view;
        setReference(view);
        allotProvider = QzdRouterHelper.Companion.getAllotDegreeProvider(this.context);
    }

    public void allotDegree(Context context, String allotId, List<String> companyIds) {
        allotProvider.showAllotDegree(context, 1, allotId, companyIds, this);
    }

    @Override
    public void onSuccess(int requestType, Object result) {
        switch (requestType) {
            case 1:
                ((OrgAllotView) view).showAllotId((String) result);
                break;
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Error code 103 goes to onLoginInvalid and returns early, so that error is never also
        // passed to showError.
        if (errorCode == 103) {
            view.onLoginInvalid();
            return;
        }
        view.showError(errorCode, message);
    }
}
