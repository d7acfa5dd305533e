/*
 * Loads data for contact-selection screens, from the server and from CommonSelectApi, and reshapes
 * it into mixed list rows: section titles, company headers, department entries and people. Each
 * load method subscribes a ProgressObserver built with this loader and a request number. onResult
 * or onRequestError then reports to the ApiCallback with that same number. Combined loads zip a
 * local contacts stream with a server call on an io thread and deliver on the main thread.
 * selectType is the only shared state: loadDepartments sets it, and onResult reads it when request
 * 3 returns.
 */
package com.rallato.clientapp.org.groupSelect.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.groupSelect.bean.CompanyBean;
import com.rallato.clientapp.org.groupSelect.bean.BaseTitleBean;
import com.rallato.clientapp.org.groupSelect.bean.EmptyStateItem;
import com.rallato.clientapp.org.groupSelect.bean.TitleItemBean;
import com.rallato.clientapp.org.groupSelect.bean.UniteSearchUserAndExtModel;
import com.rallato.clientapp.org.groupSelect.bean.UniteUserAndExtSimpleInfoModel;
import com.rallato.clientapp.org.groupSelect.helper.CommonSelectApi;
import com.rallato.clientapp.org.home.bean.FrequentContactBean;
import com.rallato.clientapp.org.home.bean.UserCurrentCompanyOrgBean;
import com.rallato.clientapp.org.home.bean.UserInDepartmentBean;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.greendao.temp_org.AppExternalPersonListVo;
import com.rallato.greendao.temp_org.CommonSelectPersonBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 负责通讯录数据的加载与数据构建
 */
public class ContactDataLoader extends BaseHttpCallback {
    /**
     * Holds the hasExt value of the latest loadDepartments call. onResult uses it to build the
     * rows for request 3, so it must be set before that request is sent.
     */
    private int selectType;
    /**
     * Captured once at construction. It supplies the logged-in company id, name and logo that are
     * used as fallbacks.
     */
    private IQzdLoginHelperProvider loginProvider;
    private Context context;
    private ApiCallback callback;

    public ContactDataLoader(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
        this.loginProvider = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
    }

    /**
     * A null result is reported as failure code -1, and an unsuccessful one passes on the server
     * code and message. For request 3, buildOrgItems expands the data into rows; any other
     * successful data is forwarded unchanged.
     */
    @Override
    public void onResult(Object t, int request) {
        HttpResult httpResult = (HttpResult) t;
        if (httpResult == null) {
            callback.onFailure(request, -1, "返回错误数据");
        } else {
            if (httpResult.getSuccess()) {
                if (request == 3) {
                    List<Object> dataList = new ArrayList<>();
                    buildOrgItems(httpResult.getData(), dataList, false, selectType);
                    callback.onSuccess(request, dataList);
                } else {
                    callback.onSuccess(request, httpResult.getData());
                }
            } else {
                callback.onFailure(request, httpResult.getCode(), httpResult.getMsg());
            }
        }
    }

    @Override
    public void onRequestError(String response, int request) {
        callback.onFailure(request, -1, response);
    }

    /**
     * 最近联系人
     */
    public void loadOrgWithContacts(int requestType, boolean enableExternalGroup, boolean showLoading, int hasExt) {
        // The observer carries the loading flag and the request number, so the zipped result
        // reaches onResult tagged with requestType.
        ProgressObserver mObservable = new ProgressObserver<>(context, this, showLoading, requestType);
        // A hasExt of 0 sets skipContacts, and recent contacts are capped at 1000.
        Observable<List<CommonSelectPersonBean>> o1 = loadContacts("", hasExt == 0, 1000);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        Observable<HttpResult<List<UserCurrentCompanyOrgBean>>> o2 =
                HttpRequester.getInstance().postJson("/qzd-bff-app/qzd/v1/unite/virtual/org/getUserDepartmentOrg",
                        new TypeToken<HttpResult<List<UserCurrentCompanyOrgBean>>>() {
                        }.getType(), body);
        // The combined HttpResult is returned even when unsuccessful, so onResult still reports
        // the server code and message; its data is replaced only on success.
        Observable.zip(o1, o2, (persons, departmentsResult) -> {
            // zip emits only after both streams have emitted, so the list waits for the slower
            // source, and an error from either stream fails the whole load.
            HttpResult result = (HttpResult) departmentsResult;
            if (result.getSuccess()) {
                List<Object> data = new ArrayList<>();
                if (enableExternalGroup) {
                    data.add(new BaseTitleBean("创建外部群", 0));
                }
                // This title carries the organisation rows as its extra instead of listing them
                // directly in data.
                BaseTitleBean chosBean = new BaseTitleBean("从通讯录中选择", 1);
                List<Object> orgList = new ArrayList<>();
                List<UserCurrentCompanyOrgBean> orgData = (List<UserCurrentCompanyOrgBean>) result.getData();
                // Only the first company receives hasExt, so the external-contacts entry can
                // appear at most once, under that company. Example with two companies and hasExt
                // 1: the first header, its top entry, its departments and the external entry, then
                // the second header, its top entry and its departments.
                for (int i = 0; i < orgData.size(); i++) {
                    UserCurrentCompanyOrgBean userCurrentCompanyOrgBean = orgData.get(i);
                    buildOrgItems(userCurrentCompanyOrgBean, orgList, false, i == 0 ? hasExt : 0);
                }
                chosBean.setExtra(orgList);
                data.add(chosBean);
                data.add(new TitleItemBean("最近联系人"));
                // When there are no recent contacts, an EmptyStateItem row takes the place of the
                // list.
                if (persons.size() > 0) {
                    data.addAll(persons);
                } else {
                    data.add(new EmptyStateItem());
                }
                // The list replaces the server data in place; onResult forwards it as-is because
                // this request is not type 3.
                result.setData(data);
            }
            return departmentsResult;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mObservable);
    }

    /**
     * Turns one company org bean into a CompanyBean header. While the header is not folded, its
     * entries follow: a top entry for the whole company, the server's departments, and then an
     * external-contacts entry only when hasExt is 1. Input of any other type adds nothing. A null
     * company id, name or logo falls back to the logged-in company's value.
     */
    private void buildOrgItems(Object o, List<Object> result, boolean outerGroup, int hasExt) {
        if (o instanceof UserCurrentCompanyOrgBean) {
            UserCurrentCompanyOrgBean data = (UserCurrentCompanyOrgBean) o;
            List<UserInDepartmentBean> departmentBeans = new ArrayList<>();
            UserInDepartmentBean topDepartments = new UserInDepartmentBean();
            String companyId = data.getCompanyId() == null ? loginProvider.getCompanyId() : data.getCompanyId();
            String companyName = data.getCompanyName() == null ? loginProvider.getCompanyName() : data.getCompanyName();
            String logo = data.getCompanyLogo() == null ? loginProvider.getCompanyLogo() : data.getCompanyLogo();
            topDepartments.setCompanyId(companyId);
            topDepartments.setCompanyName(companyName);
            topDepartments.setDepartmentNames(companyName);
            // Parent id "0" and the company name as department name mark this entry as the
            // company's root.
            topDepartments.setDepartmentParentIds("0");
            topDepartments.setDefaultResId(R.mipmap.common_ic_architecture);
            topDepartments.setTitleTextStr(context.getResources().getString(R.string.org_structure_title_str));
            departmentBeans.add(topDepartments);
            if (data.getDepartments() != null) {
                departmentBeans.addAll(data.getDepartments());
            }
            if (hasExt == 1) {
                UserInDepartmentBean outsideContactUserInDepartmentBean = new UserInDepartmentBean();
                outsideContactUserInDepartmentBean.setCompanyId(companyId);
                outsideContactUserInDepartmentBean.setDefaultResId(R.drawable.org_icon_external_buddy);
                outsideContactUserInDepartmentBean.setTitleTextStr(context.getResources().getString(R.string.org_out_contact));
                departmentBeans.add(outsideContactUserInDepartmentBean);
            }
            CompanyBean bean = new CompanyBean(departmentBeans, false);
            bean.companyName = companyName;
            bean.imageUrl = logo;
            result.add(bean);
            // The entries are listed after the header only while isFold is false.
            if (!bean.isFold) {
                result.addAll(departmentBeans);
            }
            // Both calls in this class pass false, so they do not add this frequent-contacts
            // section.
            if (outerGroup) {
                if (data.getContacts() != null) {
                    result.add(new TitleItemBean("常用联系人"));
                    for (FrequentContactBean user : data.getContacts()) {
                        user.setHideNickname(true);
                        result.add(user);
                    }
                }
            }
        }
    }

    public void loadDepartments(int requestType, int hasExt, boolean showLoading) {
        // This is set even when the request below is skipped.
        this.selectType = hasExt;
        // With a blank company id, nothing is requested and the callback is never invoked, so the
        // caller gets neither a result nor a failure.
        if (!CheckUtils.isBlankOrNull(loginProvider.getCompanyId())) {
            ProgressObserver<HttpResult<UserCurrentCompanyOrgBean>> mObservable = new ProgressObserver<>(context, this, showLoading, requestType);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
            HttpRequester.getInstance()
                    .postJsonAsync("/qzd-bff-app/qzd/v1/unite/org/getUserDepartmentOrg",
                            new TypeToken<HttpResult<UserCurrentCompanyOrgBean>>() {
                            }.getType(), body, mObservable);
        }
    }

    public void searchUsers(int requestType, int hasExt, String word, boolean loadContact, boolean showLoading) {
        ProgressObserver mObservable = new ProgressObserver<>(context, this, showLoading, requestType);
        String companyId = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
        Observable<List<CommonSelectPersonBean>> o1;
        // When loadContact is false, the contacts side is an empty list, so only server results
        // appear.
        if (loadContact) {
            o1 = loadContacts(word, hasExt == 0, 1000);
        } else {
            o1 = Observable.just(new ArrayList<>());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("hasExt", hasExt);
        params.put("searchKey", word);
        // The JSON body has the form {"hasExt":1,"searchKey":"abc"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Observable<HttpResult<UniteSearchUserAndExtModel>> o2 =
                HttpRequester.getInstance().postJson("/qzd-bff-app/qzd/v1/unite/org/search/searchUserAndExt",
                        new TypeToken<HttpResult<UniteSearchUserAndExtModel>>() {
                        }.getType(), body);
        Observable.zip(o1, o2, (persons, otherUserBeanResult) -> {
            // The combined result is always marked successful. If the server response holds no
            // UniteSearchUserAndExtModel data, only the recent-contacts section is delivered.
            // Sections come in the order 最近联系人, 联系人, 外部联系人; each has a title and is skipped when
            // empty.
            HttpResult<List<Object>> newResult = new HttpResult<>();
            newResult.setSuccess(true);
            List<Object> dataList = new ArrayList<>();
            if (persons.size() > 0) {
                dataList.add(new TitleItemBean("最近联系人"));
                dataList.addAll(persons);
            }
            if (otherUserBeanResult instanceof HttpResult) {
                HttpResult<UniteSearchUserAndExtModel> httpResult = (HttpResult<UniteSearchUserAndExtModel>) otherUserBeanResult;
                if (httpResult.getData() instanceof UniteSearchUserAndExtModel) {
                    UniteSearchUserAndExtModel data = httpResult.getData();
                    if (data.getUsers() != null && data.getUsers().size() > 0) {
                        dataList.add(new TitleItemBean("联系人"));
                        for (UniteUserAndExtSimpleInfoModel u : data.getUsers()) {
                            // Users outside the logged-in company are flagged as out-contacts, and
                            // so is every user when no company id is known. Example: with login
                            // company A, a user whose commonCompanyId is B is flagged, and one
                            // with A is not.
                            if (companyId == null || !companyId.equals(u.commonCompanyId())) {
                                u.setOutContact(true);
                            }
                        }
                        dataList.addAll(data.getUsers());
                    }
                    if (data.getExts() != null && data.getExts().size() > 0) {
                        dataList.add(new TitleItemBean("外部联系人"));
                        for (UniteUserAndExtSimpleInfoModel u : data.getExts()) {
                            // Every entry in exts is flagged as an out-contact, whatever its
                            // company.
                            u.setOutContact(true);
                            dataList.add(u);
                        }
                    }
                }
            }
            newResult.setData(dataList);
            return newResult;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mObservable);
    }

    /**
     * Delegates directly to CommonSelectApi. Both zipped loads use it for their contacts side.
     */
    public Observable<List<CommonSelectPersonBean>> loadContacts(String searchKey, boolean skipContacts, int maxLine) {
        return CommonSelectApi.fetchCommonSelectPersons(searchKey, skipContacts, maxLine);
    }

    @SuppressLint("CheckResult")
    public void loadSelectedPersons(int requestType, boolean isShowOutContact, List<Object> originData) {
        // The loading indicator is shown for this request whatever the caller wants.
        ProgressObserver mObservable = new ProgressObserver<>(context, this, true, requestType);
        CommonSelectApi.fetchCommonSelectText(context, isShowOutContact, originData)
                .map(persons -> {
                    // Wraps the local result in a successful HttpResult so it passes through the
                    // same onResult path as network calls.
                    HttpResult result = new HttpResult<>();
                    result.setSuccess(true);
                    result.setData(persons);
                    return result;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mObservable);
    }

    /**
     * 外部联系人
     */
    public void loadExternalPersons(int requestType, int hasExt, String key, String serachKey, int page, int pageSize, boolean showLoading,
                                    CompositeDisposable container) {
        // The parameters are sent as a form. A blank key leaves out companyId, and -1 for page or
        // pageSize leaves out that field. Example: a blank key, page -1 and pageSize 1000 send
        // only type and pageSize=1000.
        ProgressObserver<HttpResult<ListBaseBean<AppExternalPersonListVo>>> mObservable = new ProgressObserver<>(context, this, showLoading, requestType);
        Map<String, Object> params1 = new HashMap<>();
        if (!CheckUtils.isBlankOrNull(key)) {
            params1.put("companyId", key);
        }
        params1.put("type", serachKey);
        if (page != -1) {
            params1.put("current", page);
        }
        if (pageSize != -1) {
            params1.put("pageSize", pageSize);
        }
        HttpRequester.getInstance()
                .postFormAsync("/qzd-bff-app/qzd/v1/extperson/searchByLoginUser",
                        new TypeToken<HttpResult<ListBaseBean<AppExternalPersonListVo>>>() {
                        }.getType(), params1, mObservable);
    }
}
