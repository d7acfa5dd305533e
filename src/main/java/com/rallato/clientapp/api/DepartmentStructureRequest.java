/*
 * Fetches a one-level department listing from the same getOneLevelDepartment endpoint that
 * CompanyOrgRequest uses, but typed as StructureUIBean and without caching. The result goes to a
 * SimpleCallback that takes no flag.
 */
package com.rallato.clientapp.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.R;
import com.rallato.clientapp.api.contract.DepartmentStructureContract;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.bean.StructureUIBean;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;
import com.rallato.library.http.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

public class DepartmentStructureRequest extends BaseHttpCallback implements DepartmentStructureContract {

    public void loadDepartmentStructure(final Context context, String companyId, String departmentId,
                                        final SimpleCallback callback) {
        // A null reply becomes error -1 with the localized return_error_data text. A successful
        // reply passes only its data, and any other reply forwards the server's code and message.
        ProgressObserver<HttpResult<StructureUIBean>> progressObserver = new ProgressObserver<>(context, new RequestListener<HttpResult<
                StructureUIBean>>() {
            @Override
            public void onNext(HttpResult<StructureUIBean> structureBeanHttpResult) {
                if (structureBeanHttpResult == null) {
                    callback.onError(-1, context.getResources().getString(R.string.return_error_data));
                    return;
                }
                if (structureBeanHttpResult.getSuccess()) {
                    callback.onSuccess(structureBeanHttpResult.getData());
                } else {
                    callback.onError(structureBeanHttpResult.getCode(), structureBeanHttpResult.getMsg());
                }
            }

            @Override
            public void onError(String err) {
                callback.onError(-1, err);
            }

        }, true, compositeDisposable);
        // Each id is sent only when it is non-null and non-empty, so an empty departmentId leaves
        // the key out of the form instead of posting a blank value. With both ids empty, the
        // request carries no parameters.
        Map<String, Object> paramsMap = new HashMap<>();
        if (departmentId != null && departmentId.length() > 0) {
            paramsMap.put("departmentId", departmentId);
        }
        if (companyId != null && companyId.length() > 0) {
            paramsMap.put("companyId", companyId);
        }
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/unite/virtual/org/getOneLevelDepartment", new TypeToken<HttpResult<StructureUIBean>>() {
        }.getType(), paramsMap, progressObserver);
    }
}
