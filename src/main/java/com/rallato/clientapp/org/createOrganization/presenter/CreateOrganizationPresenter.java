/*
 * Drives the create-organization screen. requestCreate submits a company request under type 1, and
 * submitMembers asks for chat group members built from the chosen departments and contacts under
 * type 4. CreateOrgModelImpl answers through this object's ResultCallback methods. requestType
 * records the last request made, so onError decides by that field, while onSuccess decides by the
 * type the model passes back.
 */
package com.rallato.clientapp.org.createOrganization.presenter;

import android.content.Context;

import com.rallato.clientapp.org.createOrganization.bean.CreateCompanyRequest;
import com.rallato.clientapp.org.createOrganization.contract.CreateOrgView;
import com.rallato.clientapp.org.createOrganization.model.CreateOrgModelImpl;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.org.DepartmentsBean;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class CreateOrganizationPresenter extends WeakRefHolder<CreateOrgView> implements ResultCallback{

    private CreateOrgModelImpl model;
    /**
     * Starts at -1, so an error arriving before any request falls to the default branch and is
     * still shown.
     */
    private int requestType = -1;
    /**
     * Kept as a direct field beside the holder; both callbacks use this field rather than
     * getReference.
     */
    private CreateOrgView view;
    private Context context;

    public CreateOrganizationPresenter(Context context, CreateOrgView view,
                                       CompositeDisposable disposable){
        this.context = context;
        setReference(view);
        model = new CreateOrgModelImpl();
        model.setDisposable(disposable);
        this.view = view;
    }

    public void requestCreate(CreateCompanyRequest request){
        requestType = 1;
        model.createCompany(context,requestType,request,this);
    }


    @Override
    public void onSuccess(int type, Object response) {
        if (view == null){
            return;
        }
        // Types 2 and 3 are accepted but have no effect, and type 4 hands the raw response object
        // to the view unchanged.
        switch (type){
            case 1:
                view.onSubmitSuccess();
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                view.showResult(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int errorno, String strMsg) {
        // Code 103 is treated as an invalid login and skips the per-request handling below.
        if (errorno == 103){
            view.onLoginInvalid();
            return;
        }
        if (view == null){
            return;
        }

        switch (requestType){
            case 1:
                view.showError(errorno,strMsg);
                break;
            case 2:
                break;
            case 3:
                view.showError(errorno,strMsg);
                break;
            default:
                view.showError(errorno,strMsg);
                break;
        }
    }

    public void submitMembers(List<DepartmentsBean> departments, List<OtherUserBean> contacts){
        requestType = 4;
        model.getChatGroupMembers(context,requestType,departments,contacts,this);
    }
}
