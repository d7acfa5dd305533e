/*
 * Sends two JSON POST requests: one asks for group chat members from chosen departments and users,
 * the other creates a company. Each method builds a listener that turns the HttpResult into a
 * ResultCallback call, wraps it in a ProgressObserver bound to the composite disposable inherited
 * from BaseHttpCallback, serializes the input with Gson and posts it through the shared
 * HttpRequester. Success carries the caller's requestId; errors carry a code and message but no
 * requestId.
 */
package com.rallato.clientapp.org.createOrganization.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.org.createOrganization.bean.CreateCompanyRequest;
import com.rallato.clientapp.org.createOrganization.contract.CreateOrgModel;
import com.rallato.greendao.temp_org.GroupChatMembersBean;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.bean.org.DepartmentsBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;
import com.rallato.library.http.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 创建组织、获取群聊成员
 */
public class CreateOrgModelImpl extends BaseHttpCallback implements CreateOrgModel {

    /**
     * 获取群聊成员，根据所选部门、用户账号查询群聊成员
     */
    public void getChatGroupMembers(Context context, int requestId, List<DepartmentsBean> departments, List<OtherUserBean> otherUsers, ResultCallback callback) {
        RequestListener<HttpResult<GroupChatMembersBean>> listener = new RequestListener<HttpResult<GroupChatMembersBean>>() {

            @Override
            public void onNext(HttpResult<GroupChatMembersBean> tempOrgInfoBeanHttpResult) {
                // A null reply is reported as code -1, the same code used for transport errors, so
                // callers cannot tell the two apart by code alone.
                if (tempOrgInfoBeanHttpResult == null) {
                    callback.onError(-1, "返回错误数据");
                    return;
                }
                if (tempOrgInfoBeanHttpResult.getSuccess()) {
                    callback.onSuccess(requestId, tempOrgInfoBeanHttpResult.getData());
                } else {
                    // A server-side failure forwards the server's own code and message.
                    callback.onError(tempOrgInfoBeanHttpResult.getCode(), tempOrgInfoBeanHttpResult.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                // Transport or parsing failures arrive as a message string and are reported with
                // code -1.
                callback.onError(-1, error);
            }
        };
        // The request lives in getCompositeDisposable(); callbacks report the requestId argument.
        ProgressObserver<HttpResult<GroupChatMembersBean>> observer = new ProgressObserver<>(context, listener, true, getCompositeDisposable());

        // The body has the shape {"departments": [...], "userIds": [...]}; the userIds key carries
        // whole OtherUserBean objects as Gson serializes them, not bare ids.
        Map<String, List> resultMap = new HashMap<>();
        resultMap.put("departments", departments);
        resultMap.put("userIds", otherUsers);
        String json = new Gson().toJson(resultMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/tencent/getChatGroupMembers", new TypeToken<HttpResult<GroupChatMembersBean>>() {
        }.getType(), body, observer);
    }

    /**
     * 创建组织
     * @param context 上下文
     * @param requestId 请求码
     * @param callback 回调
     */
    public void createCompany(Context context, int requestId, CreateCompanyRequest data, ResultCallback callback) {
        // A null request returns before anything is sent, so the callback never fires and the
        // caller gets no error.
        if(data == null) {
            return;
        }
        RequestListener<HttpResult<Object>> listener = new RequestListener<HttpResult<Object>>() {
            @Override
            public void onNext(HttpResult<Object> baseResultObjectHttpResult) {
                if (baseResultObjectHttpResult == null) {
                    callback.onError(-1, "返回错误数据");
                    return;
                }
                if (baseResultObjectHttpResult.getSuccess()) {
                    // The data is passed on as an untyped Object, since the reply is read as
                    // HttpResult<Object> rather than a model class.
                    callback.onSuccess(requestId, baseResultObjectHttpResult.getData());
                } else {
                    callback.onError(baseResultObjectHttpResult.getCode(), baseResultObjectHttpResult.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(-1, error);
            }
        };
        ProgressObserver<HttpResult<Object>> observer = new ProgressObserver<>(context, listener, true, getCompositeDisposable());

        String json = new Gson().toJson(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/company/createCompany", new TypeToken<HttpResult<Object>>() {
        }.getType(), body, observer);
    }
}
