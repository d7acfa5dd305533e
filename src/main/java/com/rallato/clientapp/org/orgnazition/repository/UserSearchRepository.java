/*
 * Builds JSON bodies for two paged user queries, posts them through HttpRequester, and unwraps the
 * HttpResult envelope into callback calls. For each request a ProgressObserver is created with the
 * composite from getCompositeDisposable. Its RequestListener turns a null body, a failed envelope
 * or a transport error into error calls, and turns success into onSuccess with the page data. User
 * searches can also drop listed identifiers from the returned page before it is delivered.
 */
package com.rallato.clientapp.org.orgnazition.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.org.orgnazition.keylistener.UserSearchApi;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.http.ExtendedResultCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserSearchRepository extends BaseHttpCallback implements UserSearchApi {

    public UserSearchRepository() {
        LoginUserModel bean = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getLoginInfo();
        if (bean != null) {
            StringUtils.orEmpty(bean.getIdentifier());
        }
    }


    public void searchUser(Context context, final int requestType, int currentPage, final String searchKey, final String companyId, final ResultCallback callback, final List<String> hideKeys) {
        // Uses a fixed page size of 20.
        searchUserPage(context, requestType, currentPage, 20, searchKey, companyId, callback, hideKeys);
    }

    public void searchUserPage(Context context, final int requestType, int currentPage, int pageCount, final String searchKey, final String companyId, final ResultCallback callback, final List<String> hideKeys) {
        Map<String, Object> map = new HashMap<>();
        // A blank or null companyId is left out of the request body entirely.
        if (!StringUtils.isBlankOrNull(companyId)) {
            map.put("companyId", companyId);
        }
        map.put("searchKey", searchKey);
        map.put("current", currentPage);
        map.put("pageSize", pageCount);

        ProgressObserver<HttpResult<ListBaseBean<UserInfoModel>>> mObserver = new ProgressObserver<>(context,
                new RequestListener<HttpResult<ListBaseBean<UserInfoModel>>>() {
                    @Override
                    public void onNext(HttpResult<ListBaseBean<UserInfoModel>> listHttpResult) {
                        // A null body is reported as code -1 with a fixed message.
                        if (null == listHttpResult) {
                            callback.onError(-1, "返回错误数据");
                            return;
                        }
                        if (listHttpResult.getSuccess()) {
                            ListBaseBean<UserInfoModel> users = listHttpResult.getData();
                            // Filtering happens on the client, one page at a time. For example,
                            // records with identifiers A, B and C and hideKeys [B] deliver A and
                            // C. A page can therefore hold fewer than pageCount records. An empty
                            // or null hideKeys list, or a null page, skips filtering.
                            if (hideKeys != null && hideKeys.size() > 0 && users != null) {
                                List<UserInfoModel> userList = users.getRecords();
                                if (userList != null && userList.size() > 0) {
                                    List<UserInfoModel> nUserList = new ArrayList<>(userList.size());
                                    for (UserInfoModel userInfoModel : userList) {
                                        if (!hideKeys.contains(userInfoModel.getIdentifier())) {
                                            nUserList.add(userInfoModel);
                                        }
                                    }
                                    // The filtered list replaces the records inside the same
                                    // ListBaseBean, so the page's other fields are delivered
                                    // unchanged.
                                    users.setRecords(nUserList);
                                }
                            }
                            callback.onSuccess(requestType, users);
                        } else {
                            // A failed envelope passes its own code and message on; the presenters
                            // compare this code with 103.
                            callback.onError(listHttpResult.getCode(), listHttpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Transport errors carry no server code, so -1 is used.
                        callback.onError(-1, errorMessage);
                    }
                }, false, getCompositeDisposable());

        // Clears the composite before posting, which disposes whatever subscriptions it still
        // holds at this point. findWaitDegreeAllot does not clear it.
        getCompositeDisposable().clear();
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // The anonymous TypeToken subclass keeps the full generic type, so Gson parses the
        // response into the nested HttpResult, ListBaseBean and UserInfoModel types rather than
        // plain maps.
        Type type = new TypeToken<HttpResult<ListBaseBean<UserInfoModel>>>() {
        }.getType();
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/unite/org/search/searchUser", type, body, mObserver);
    }

    public void findWaitDegreeAllot(Context context, final int requestType, String searchKey, final String companyId, int currentPage, String orderCode, final ExtendedResultCallback callback) {
        // Unlike searchUserPage, this method delivers the page unfiltered, and a null body or
        // failed envelope goes to onFailure with the request type attached.
        ProgressObserver<HttpResult<ListBaseBean<UserInfoModel>>> mObserver = new ProgressObserver<>(context,
                new RequestListener<HttpResult<ListBaseBean<UserInfoModel>>>() {
                    @Override
                    public void onNext(HttpResult<ListBaseBean<UserInfoModel>> listHttpResult) {
                        if (null == listHttpResult) {
                            callback.onFailure(requestType,-1, "返回错误数据");
                            return;
                        }
                        if (listHttpResult.getSuccess()) {
                            callback.onSuccess(requestType, listHttpResult.getData());
                        } else {
                            callback.onFailure(requestType,listHttpResult.getCode(), listHttpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // ExtendedResultCallback declares this first parameter as the request
                        // type, so -1 arrives there.
                        callback.onError(-1, errorMessage);
                    }
                }, false, getCompositeDisposable());
        Map<String, Object> map = new HashMap<>();
        map.put("searchKey", searchKey);
        map.put("current", currentPage);
        // The page size is fixed at 20. companyId and orderCode are put in the map whether or not
        // they are blank.
        map.put("pageSize", 20);
        map.put("companyId", companyId);
        map.put("orderCode", orderCode);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Type type = new TypeToken<HttpResult<ListBaseBean<UserInfoModel>>>() {
        }.getType();
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/qzd/v1/degree/findWaitDegreeAllotPage", type, body, mObserver);
    }
}
