/*
 * Sends the company verification requests and turns each reply into a success or failure call on
 * the ApiCallback given at construction. requestSaveAuthInfo posts the info as a JSON body, and
 * requestAuthCompanyInfo posts a form with the company id. Both hand this object and the caller's
 * id to a ProgressObserver. Replies come back through onResult or onRequestError, which pass that
 * id on unchanged so callers can tell their requests apart.
 */
package com.rallato.clientapp.qzd.certification.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.client.identification.bean.CompanyAuthModel;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.bean.auth.CompanyAuthInfo;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.ProgressObserver;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompanyAuthModel2 extends BaseHttpCallback implements CompanyAuthModelContract {

    private ApiCallback callback;

    public CompanyAuthModel2(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object response, int id) {
        super.onResult(response, id);
        // Any nonzero code is a failure carrying the server's code and message, and 0 passes the
        // data on. For example, a reply with code 103 reaches the callback as onFailure(id, 103,
        // msg).
        HttpResult httpResult = (HttpResult) response;
        if (httpResult.getCode().intValue() != 0) {
            callback.onFailure(id, httpResult.getCode().intValue(), httpResult.getMsg());
        } else {
            callback.onSuccess(id, httpResult.getData());
        }
    }

    @Override
    public void onRequestError(String msg, int id) {
        super.onRequestError(msg, id);
        // Transport errors have no server code, so -1 is used. A caller that checks for a specific
        // server code such as 103 never matches it.
        callback.onFailure(id, -1, msg);
    }

    /**
     * 保存企业认证信息
     */
    public void requestSaveAuthInfo(Context context, int id,CompanyAuthInfo authInfo) {
        ProgressObserver<HttpResult<String>> observer = new ProgressObserver<>(context, this, true, id);
        String url = "/qzd-bff-app/qzd/v1/company/addOrUpdateAuthInfo";
        // The anonymous subclass keeps the generic type HttpResult<String> at runtime, which a
        // class literal could not express. The resulting Type goes to the requester along with the
        // body.
        TypeToken typeToken = new TypeToken<HttpResult<String>>() { };
        Type type = typeToken.getType();
        // Sixteen keys go in. With the default 0.75 load factor, a capacity of 16 holds twelve
        // entries before the map grows once.
        Map<String, Object> map = new HashMap<>(16);
        map.put("authLevel",authInfo.getAuthLevel());
        map.put("authType",authInfo.getAuthType());
        map.put("businessLicenseUrl",authInfo.getBusinessLicenseUrl());
        map.put("certificateAuthUrl",authInfo.getCertificateAuthUrl());
        map.put("cityCode",authInfo.getCityCode());
        map.put("companyCardType",authInfo.getCompanyCardType());
        map.put("companyId",authInfo.getCompanyId());
        map.put("companyName",authInfo.getCompanyName());
        map.put("countyCode",authInfo.getCountyCode());
        map.put("detailedAddr",authInfo.getDetailedAddr());
        map.put("hasAuth",authInfo.getHasAuth());
        map.put("legalRepresentative",authInfo.getLegalRepresentativ());
        map.put("orgCode",authInfo.getOrgCode());
        map.put("provinceCode",authInfo.getProvinceCode());
        map.put("regNumber",authInfo.getRegNumber());
        map.put("unifiedCreditCode",authInfo.getUnifiedCreditCode());
        // Gson's default settings drop map entries whose value is null, so unset fields of
        // authInfo are left out of the JSON rather than sent as null.
        String jsonObject = new Gson().toJson(map);
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE,jsonObject);
        HttpRequester.getInstance().postJsonAsync(url, type, requestBody, observer);
    }

    /**
     * 获取企业认证信息
     */
    public void requestAuthCompanyInfo(Context context, int id, String companyId) {
        ProgressObserver<HttpResult<CompanyAuthModel>> observer = new ProgressObserver<>(context, this, true, id);
        String url = "/qzd-bff-app/qzd/v1/company/getAuthCompanyInfo";
        TypeToken typeToken = new TypeToken<HttpResult<CompanyAuthModel>>() { };
        Type type = typeToken.getType();
        Map<String, Object> map = new HashMap<>(16);
        map.put("companyId",companyId);
        // The company id is sent as a form field, unlike the JSON body of the save call.
        HttpRequester.getInstance().postFormAsync(url, type, (Map) map, observer);
    }

}
