/*
 * Connects a company detail screen to two request objects: a ReservationRequest submits a visit,
 * and a CompanyInfoRequest fetches company information. Both requests use the caller's
 * CompositeDisposable and report back to this presenter. The presenter routes each answer by
 * request id, 2 for the reservation and 3 for the company info, to the matching view method.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.CompanyInfoRequest;
import com.rallato.clientapp.api.ReservationRequest;
import com.rallato.clientapp.bean.CompanyDetailBean;
import com.rallato.clientapp.bean.market.order.OrderVisitDetailBean;
import com.rallato.clientapp.callback.CompanyDetailView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ApiListener;

import io.reactivex.disposables.CompositeDisposable;

public class CompanyDetailPresenter extends WeakRefHolder<CompanyDetailView> implements ApiListener {
    private ReservationRequest model;
    private CompanyInfoRequest companyInfoModel;
    private Context context;
    private CompanyDetailView view;

    /**
     * The view is registered through setReference and also kept in a plain field, and the
     * callbacks below use only the field.
     */
    public CompanyDetailPresenter(Context context, CompanyDetailView view, CompositeDisposable compositeDisposable) {
        this.context = context;
        setReference(view);
        model = new ReservationRequest(context, this);
        model.setDisposable(compositeDisposable);
        companyInfoModel = new CompanyInfoRequest(context, this);
        companyInfoModel.setDisposable(compositeDisposable);
        this.view = view;
    }

    public void submitVisit(OrderVisitDetailBean bean) {
        model.addReservation(context, 2, bean);
    }

    public void loadDetail() {
        companyInfoModel.getCompanyInfo(context, 3);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        switch (requestId) {
            case 2:
                // Id 2 carries a String message from the reservation call, which is shown as a
                // tip.
                view.showTip((String) data);
                break;
            case 3:
                view.showCompanyDetail((CompanyDetailBean) data);
                break;
        }
    }

    @Override
    public void onFailure(int requestId, int errCode, String errMsg) {
        // Code 103 goes to showEmpty for either request id. Any other code goes to loadPage with
        // its message when a view is set.
        if (errCode == 103) {
            view.showEmpty();
        } else {
            if (view != null) {
                view.loadPage(errCode, errMsg);
            }
        }
    }
}
