/*
 * Loads a company's department structure through a DepartmentStructureRequest and shows it on a
 * StructureView. The request carries no id, so the SimpleCallback onSuccess has one path: it casts
 * the data to StructureUIBean and shows it if a view is set.
 */
package com.rallato.clientapp.presenter;

import android.content.Context;

import com.rallato.clientapp.api.DepartmentStructureRequest;
import com.rallato.clientapp.bean.StructureUIBean;
import com.rallato.clientapp.callback.StructureView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.SimpleCallback;

import io.reactivex.disposables.CompositeDisposable;

public class StructurePresenter extends WeakRefHolder<StructureView> implements SimpleCallback {
    private DepartmentStructureRequest model;
    private Context context;
    private StructureView view;

    public StructurePresenter(Context context, StructureView view, CompositeDisposable compositeDisposable) {
        this.context = context;
        setReference(view);
        model = new DepartmentStructureRequest();
        model.setDisposable(compositeDisposable);
        this.view = view;
    }

    public void loadStructure(String companyId, String departments) {
        // departments is passed on as a single String, together with the company id.
        model.loadDepartmentStructure(context, companyId, departments, this);
    }

    @Override
    public void onSuccess(Object data) {
        if (view != null) {
            view.showStructure((StructureUIBean) data);
        }
    }

    @Override
    public void onError(int requestId, String errorMsg) {
        // Errors still carry an id. Id 103 shows the empty state and other ids go to loadPage.
        if (requestId == 103) {
            view.showEmpty();
        } else {
            if (view != null) {
                view.loadPage(requestId, errorMsg);
            }
        }
    }
}
