/*
 * Loads, refreshes and saves a company's extended information through one CompanyInfoRequest that
 * uses the caller's CompositeDisposable. Each call tags its request with an id: 1 for the combined
 * company-and-extend load, 3 for the extend-only load and 2 for the update. onSuccess dispatches
 * on that id to the matching view method.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.CompanyInfoRequest;
import com.rallato.clientapp.bean.CompanyExtendBean;
import com.rallato.clientapp.bean.policysupport.CompanyAndExtendVO;
import com.rallato.clientapp.callback.CompanyExtendView;
import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ApiListener;

import io.reactivex.disposables.CompositeDisposable;

public class CompanyExtendPresenter extends WeakRefHolder<SearchBaseView> implements ApiListener {
    private CompanyInfoRequest model;
    private Context context;
    private CompanyExtendView view;

    public CompanyExtendPresenter(Context context, CompanyExtendView view, CompositeDisposable compositeDisposable) {
        this.context = context;
        this.setReference(view);
        model = new CompanyInfoRequest(context, this);
        model.setDisposable(compositeDisposable);
        this.view = view;
    }

    public void loadExtend(String uniCreditCode) {
        model.getCompanyAndExtendInfo(context, 1, uniCreditCode);
    }

    public void updateExtend(String uniCreditCode) {
        // The refresh uses id 3, so its CompanyExtendBean reaches showCompanyExtend rather than
        // showCompanyAndExtend.
        model.getCompanyExtendInfo(context, 3, uniCreditCode);
    }

    public void submitExtend(CompanyExtendBean extendBean) {
        model.updateCompanyExtendInfo(context, 2, extendBean);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        switch (requestId) {
            case 1:
                view.showCompanyAndExtend((CompanyAndExtendVO) data);
                break;
            case 2:
                view.showExtendTip((String) data);
                break;
            case 3:
                view.showCompanyExtend((CompanyExtendBean) data);
                break;
            // For id 4 the payload is turned into text with toString, then parsed by ParseUtils
            // into the int passed to showExtendCount.
            case 4:
                view.showExtendCount(ParseUtils.parseInt(data.toString()));
                break;
        }
    }

    @Override
    public void onFailure(int requestId, int errCode, String errMsg) {
        // Code 103 shows the empty state. Other codes pass the code and message to loadPage if a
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
