/*
 * Connects the external-contact screen to ExtPersonModel. The presenter builds the model with
 * itself as the ApiCallback, so every model outcome returns through onSuccess or onFailure and is
 * then passed to the view it holds as a reference. loadLabels and saveExtPerson only forward
 * requests to the model. Failures are filtered by error code before the view sees them.
 */
package com.rallato.clientapp.org.extcontact.presenter;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.org.userdetail.bean.PersonDetailBean;
import com.rallato.library.BasePresenter;
import com.rallato.library.http.ApiCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class ExtContactPresenter extends BasePresenter<ExtContactView> implements ApiCallback {

    private ExtPersonModel model;

    public ExtContactPresenter(Context context, ExtContactView view, CompositeDisposable disposables) {
        this.setReference(view);
        this.model = new ExtPersonModel(context, this);
        this.model.setDisposable(disposables);
    }

    @Override
    public void onSuccess(int requestCode, Object model) {
        // When the view reference is empty, the result is dropped, so no callback reaches a view
        // that has been released.
        if (StringUtils.isEmptyObject(getReference())) {
            return;
        }
        this.getReference().onSuccess(model, requestCode);
    }

    @Override
    public void onFailure(int requestCode, int errorCode, String msg) {
        if (StringUtils.isEmptyObject(getReference())) {
            return;
        }
        // Only codes 103, 40001, 40002 and -1 reach the view, and any other error code is ignored.
        // ExtPersonModel uses -1 both for a null result and for a transport error, so both end up
        // in onError.
        switch (errorCode) {
            case 103://登录失效
                this.getReference().onLoginExpired();
                break;
            case 40001:
            case 40002:
            case -1:
                this.getReference().onError(errorCode, msg);
                break;
            default:
                break;
        }

    }

    public void loadLabels() {
        this.model.loadLabelList(-1);
    }

    /**
     * 保存联系人
     *
     * @param file  头像
     * @param bean  联系人
     */
    public void saveExtPerson(File file, PersonDetailBean bean, int state) {
        // The state argument becomes the model's request code and is passed first, so it comes
        // back unchanged in onSuccess or onFailure.
        this.model.saveExtPerson(state, file, bean);
    }
}
