/*
 * Sends company-organization requests (company options, department creation, member invites and
 * one-level department lists) through the shared HttpRequester and turns each HttpResult into
 * calls on a ResultCallback. Three of the methods give their ProgressObserver this object wrapped
 * with the caller's flag, so their outcomes come back through onResult and onRequestError to the
 * callback set in the constructor. loadOneLevelDepartment uses its own listener and its callback
 * argument instead. It also keeps a per-department cache of successful replies in two maps, and
 * createDepartment removes entries from that cache.
 */
package com.rallato.clientapp.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.api.contract.CompanyOrgContract;
import com.rallato.clientapp.bean.CompanyOP;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.bean.OneLevelDepartmentBean;
import com.rallato.clientapp.bean.UserCompanyInfoBean;
import com.rallato.clientapp.bean.search.DepartmentCreateBean;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;
import com.rallato.library.http.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompanyOrgRequest extends BaseHttpCallback implements CompanyOrgContract {
    private ResultCallback callback;
    //按部门ID缓存一级部门的请求结果
    private Map<String, HttpResult<OneLevelDepartmentBean>> departmentCache;
    //缓存结果所属的公司ID，按部门ID记录
    private Map<String, String> departmentCacheCompany;

    /**
     * Both caches start empty, so the first loadOneLevelDepartment call for any department goes to
     * the network.
     */
    public CompanyOrgRequest(ResultCallback callback) {
        this.callback = callback;
        this.departmentCache = new HashMap<>();
        this.departmentCacheCompany = new HashMap<>();
    }

    /**
     * A null reply becomes error -1 with a fixed message. A reply whose success flag is set passes
     * its data on with the request's flag. Any other reply forwards the server's code and message,
     * so a failed reply with code 1003 and msg "x" yields onError(1003, "x").
     */
    @Override
    public void onResult(Object rep, int flag) {
        HttpResult obj = (HttpResult) rep;
        if (obj == null) {
            callback.onError(-1, "返回错误数据");
            return;
        }
        if (obj.getSuccess()) {
            callback.onSuccess(flag, obj.getData());
        } else {
            callback.onError(obj.getCode(), obj.getMsg());
        }
    }

    /**
     * Transport failures carry no server code, so -1 is reported with the error text.
     */
    @Override
    public void onRequestError(String msg, int flag) {
        callback.onError(-1, msg);
    }

    //获取公司相关的参数设置
    public void loadCompanyOption(Context context, int flag, String companyId, ResultCallback callback) {
        // The observer is handed this object and the flag, so the CompanyOP result is reported
        // through onResult and the constructor's callback rather than the callback argument.
        ProgressObserver<HttpResult<CompanyOP>> progressObserver = new ProgressObserver<>(context, new RequestConfigWrapper(this, flag), true, compositeDisposable);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("companyId", companyId);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/company/getCompanyOption",
                new TypeToken<HttpResult<CompanyOP>>() {
                }.getType(), paramsMap, progressObserver);
    }

    @Deprecated
    public void createDepartment(Context context, int flag, DepartmentCreateBean bean, ResultCallback callback) {
        // Removing only the departmentCache entry is enough, because a lookup with no cached
        // result falls through to the network whatever departmentCacheCompany still holds. The
        // removal happens before the request is sent, so it applies even if the creation fails.
        departmentCache.remove(bean.getDepartmentParentId()); // the parent's level gets a new department
        ProgressObserver<HttpResult<String>> progressObserver = new ProgressObserver<>(context, new RequestConfigWrapper(this, flag), true, compositeDisposable);
        RequestBody requsetBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(bean));
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/app/department/create",
                new TypeToken<HttpResult<String>>() {
                }.getType(), requsetBody, progressObserver);
    }

    //添加企业成员
    public void addMember(Context context, int flag, UserCompanyInfoBean bean, ResultCallback callback) {
        // The request is posted with the raw HttpResult type, so whatever data the server returns
        // reaches onResult untyped.
        ProgressObserver<HttpResult> progressObserver = new ProgressObserver<>(context, new RequestConfigWrapper(this, flag), true, compositeDisposable);
        RequestBody requsetBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(bean));
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/company/invite/addMember",
                new TypeToken<HttpResult>() {
                }.getType(), requsetBody, progressObserver);
    }

    public void loadOneLevelDepartment(final Context context, final int flag, final String companyId, final String departmentId, final ResultCallback callback) {
        // Only successful results are cached, keyed by department ID together with the companyId
        // that loaded it; a different companyId does not reuse the entry. An entry is dropped only
        // when createDepartment adds a department under it.
        HttpResult<OneLevelDepartmentBean> obj = departmentCache.get(departmentId);
        String cachedCompanyId = departmentCacheCompany.get(departmentId);
        // Null-safe comparison in which a null companyId matches only a null cached one. An entry
        // loaded for company "A" is discarded when the call passes "B", and an entry loaded with
        // null is reused only by another null call.
        if (companyId == null ? cachedCompanyId != null : !companyId.equals(cachedCompanyId)) {
            obj = null;
        }
        // A cache hit calls back synchronously, before any observer or request is created, so the
        // caller gets onSuccess before this method returns.
        if (obj != null) {
            callback.onSuccess(flag, obj.getData());
            return;
        }
        // This inline listener receives the reply instead of the flag-wrapped this, which lets it
        // fill the cache and report to the callback argument.
        ProgressObserver<HttpResult<OneLevelDepartmentBean>> progressObserver = new ProgressObserver<>(context, new RequestListener<HttpResult<OneLevelDepartmentBean>>() {
            @Override
            public void onNext(HttpResult<OneLevelDepartmentBean> bean) {
                if (bean == null) {
                    callback.onError(-1, "返回错误数据");
                    return;
                }
                if (bean.getSuccess()) {
                    // Both maps are written together so the cached result and the company that
                    // loaded it stay paired. An unsuccessful reply is not cached, so the next call
                    // goes to the network again.
                    departmentCache.put(departmentId, bean);
                    departmentCacheCompany.put(departmentId, companyId);
                    callback.onSuccess(flag, bean.getData());
                } else {
                    callback.onError(bean.getCode(), bean.getMsg());
                }
            }

            @Override
            public void onError(String err) {
                callback.onError(-1, err);
            }
        }, true, compositeDisposable);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("companyId", companyId);
        paramMap.put("departmentId", departmentId);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/unite/virtual/org/getOneLevelDepartment",
                new TypeToken<HttpResult<OneLevelDepartmentBean>>() {
                }.getType(),
                paramMap, progressObserver);
    }
}
