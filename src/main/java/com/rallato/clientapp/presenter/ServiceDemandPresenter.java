/*
 * Submits a service demand, loads one demand by id and loads a demand list by type through one
 * ServiceDemandRequest that uses the caller's CompositeDisposable. Submission uses request id 1,
 * the list 2 and the detail 3. onSuccess maps each id back to its own view method.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.ServiceDemandRequest;
import com.rallato.clientapp.bean.serviceapply.ServiceDemandBean;
import com.rallato.clientapp.bean.serviceapply.ServiceDemandVO;
import com.rallato.clientapp.callback.ServiceDemandView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ApiListener;

import io.reactivex.disposables.CompositeDisposable;

public class ServiceDemandPresenter extends WeakRefHolder<ServiceDemandView> implements ApiListener {
    private ServiceDemandRequest model;
    private Context context;
    private ServiceDemandView view;

    public ServiceDemandPresenter(Context context, ServiceDemandView view, CompositeDisposable compositeDisposable) {
        this.context = context;
        this.setReference(view);
        model = new ServiceDemandRequest(context, this);
        model.setDisposable(compositeDisposable);
        this.view = view;
    }

    public void submitDemand(ServiceDemandBean demandBean) {
        model.addDemand(context, 1, demandBean);
    }

    public void loadDemandById(String id) {
        model.getDemandDetail(context, 3, id);
    }

    public void loadDemand(int type) {
        model.getDemandList(context, 2, type);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        switch (requestId) {
            case 2:
                // Id 2 delivers a ServiceDemandVO for the typed list load, unlike the
                // ServiceDemandBean of ids 1 and 3.
                view.showDemandVO((ServiceDemandVO) data);
                break;
            case 3:
                view.showDemand((ServiceDemandBean) data);
                break;
            case 1:
                // A submission answers with a ServiceDemandBean, which is shown through
                // showDemandDetail.
                view.showDemandDetail((ServiceDemandBean) data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestId, int errCode, String errMsg) {
        // Code 103 shows the empty state. Other codes reach loadPage with their message if a view
        // is set.
        if (errCode == 103) {
            view.showEmpty();
        } else {
            if (view != null) {
                view.loadPage(errCode, errMsg);
            }
        }
    }
}
