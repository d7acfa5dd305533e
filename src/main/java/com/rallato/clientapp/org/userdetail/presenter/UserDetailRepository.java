/*
 * Issues the user-detail HTTP requests for contacts, external-person search and a user's full
 * detail, and reports results to a ResultCallback under the request code each caller passes. Most
 * requests post a form through HttpRequester with a ProgressObserver that routes the reply back to
 * onResult. loadUserDetail instead builds its own RxJava chain, which parses the reply and turns
 * it into display rows before the observer sees it. Those rows are either one list per company the
 * user belongs to or one list for an external contact, and onResult forwards them as the request's
 * data.
 */
package com.rallato.clientapp.org.userdetail.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.org.userdetail.bean.AppExternalDetailModel;
import com.rallato.clientapp.org.userdetail.bean.CompanyOptionBean;
import com.rallato.clientapp.org.userdetail.bean.DepartmentBean2;
import com.rallato.clientapp.org.userdetail.bean.ImUserDetailModel;
import com.rallato.clientapp.org.userdetail.bean.SectionTitleBean;
import com.rallato.clientapp.org.userdetail.bean.ShowItemProfileBean;
import com.rallato.clientapp.org.userdetail.bean.UserCompanyDetailsModel;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.temp_org.AppExternalPersonListVo;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.bean.SpaceBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.ResultCallback;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDetailRepository extends BaseHttpCallback {
    private ResultCallback callback;
    /**
     * Passed to every ProgressObserver this class creates.
     */
    private Context context;

    public UserDetailRepository(Context ctx, ResultCallback callback) {
        this.context = ctx;
        this.callback = callback;
    }

    @Override
    public void onResult(Object o, int requestCode) {
        // The base handler runs first, before the null check, so it sees empty replies too.
        super.onResult(o, requestCode);
        if (o == null) {
            // A null reply is reported as error -1 with a fixed message.
            callback.onError(-1, "返回错误数据");
            return;
        }
        HttpResult result = (HttpResult) o;
        // On success only the data goes on, with the caller's request code; for loadUserDetail
        // that data is already the built company list or detail model.
        if (result.getSuccess()) {
            callback.onSuccess(requestCode, result.getData());
            return;
        }
        // Otherwise the server's own code is forwarded, cast to int.
        callback.onError((int) result.getCode(), result.getMsg());
    }

    public void deleteContact(int requestCode, String contactId) {
        // The third argument is the same isShowDialog flag that searchExtPersons takes, fixed here
        // to true.
        ProgressObserver observer = new ProgressObserver(context, this, true, requestCode);
        // The contact is removed for the currently logged-in identifier, read at call time.
        String identifier = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier();
        Map<String, Object> params = new HashMap<>();
        params.put("identifier", identifier);
        params.put("contactId", contactId);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/contacts/deleteContact", new TypeToken<HttpResult<String>>() {
        }.getType(), params, observer);
    }

    public void searchExtPersons(int requestCode, int current, String companyId, String name, int curPage,
                                 int pageSize, CompositeDisposable compositeDisposable) {
        // Same request with isShowDialog set to true.
        searchExtPersons(requestCode, current, companyId, name, curPage, pageSize, true, compositeDisposable);
    }

    public void searchExtPersons(int requestCode, int current, String companyId, String name, int curPage,
                                 int pageSize, boolean isShowDialog, CompositeDisposable compositeDisposable) {
        // isShowDialog and requestCode go to the observer, which returns the reply to onResult
        // under that code.
        ProgressObserver observer = new ProgressObserver(context, this, isShowDialog, requestCode);
        Map<String, Object> map = new HashMap<>();
        // A blank or null company id leaves the field out instead of sending it empty.
        if (!StringUtils.isBlankOrNull(companyId)) {
            map.put("companyId", companyId);
        }
        // The name argument is sent under the key type.
        map.put("type", name);
        // -1 means no value for current or pageSize and omits that field from the form; for
        // example, curPage 1 with pageSize -1 sends current=1 only.
        if (curPage != -1) {
            map.put("current", curPage);
        }
        if (pageSize != -1) {
            map.put("pageSize", pageSize);
        }
        // The reply is parsed as a page of AppExternalPersonListVo, which the presenter forwards
        // as a ListBaseBean.
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/extperson/searchByLoginUser",
                new TypeToken<HttpResult<ListBaseBean<AppExternalPersonListVo>>>() {
                }.getType(), map, observer);
    }

    public void addContact(int requestCode, String contactId) {
        ProgressObserver observer = new ProgressObserver(context, this, true, requestCode);
        // As in deleteContact, the contact is added for the current login's identifier.
        String identifier = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier();
        Map<String, Object> params = new HashMap<>();
        params.put("identifier", identifier);
        params.put("contactId", contactId);
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/contacts/addContacts", new TypeToken<HttpResult<String>>() {
        }.getType(), params, observer);
    }

    @SuppressLint("CheckResult")
    public void loadUserDetail(int requestCode, String identifier, String id) {
        ProgressObserver observer = new ProgressObserver(context, this, true, requestCode);
        // A null id leaves companyId out of the form.
        Map params = new HashMap();
        params.put("identifier", identifier);
        if (id != null) {
            params.put("companyId", id);
        }
        // Built directly on the HTTP service rather than through postFormAsync, which leaves room
        // for the map step between the parsing transformer and the observer.
        HttpClientManager.getInstance().getHttpService().postForm("/qzd-bff-app/qzd/v1/unite/userinfo/getAllUserDetail", params)
                .compose(HttpRequester.getInstance().createTransformer(new TypeToken<HttpResult<ImUserDetailModel>>() {
                }.getType())).map(new Function<Object, HttpResult>() {
            @Override
            public HttpResult apply(Object imUserDetailModelHttpResult) throws Exception {
                if (imUserDetailModelHttpResult == null) {
                    return null;
                }
                // The transformer has already parsed the reply as HttpResult<ImUserDetailModel>,
                // so this cast matches it.
                final HttpResult<ImUserDetailModel> result = (HttpResult<ImUserDetailModel>) imUserDetailModelHttpResult;
                // A failed reply carries no data; it goes on as it is, so onResult forwards its code.
                if (!result.getSuccess()) {
                    return result;
                }
                // A new HttpResult made from result, whose data is set below to the built rows'
                // owner instead of the raw ImUserDetailModel.
                HttpResult resultModel = new HttpResult(result);
                // A user with an organization gets a row list on each company model; otherwise the
                // reply describes an external contact.
                if (result.getData().getHasOrg()) {
                    List<UserCompanyDetailsModel> userCompanyBeans = result.getData().getUserCompanyDetailModels();
                    for (UserCompanyDetailsModel model : userCompanyBeans) {
                        // The company's visible flag is passed to the phone row as its security
                        // level.
                        boolean isSecurityLevel = model.getVisible();
                        List showInfo = new ArrayList();
                        // The section title row is added only when the user has exactly one
                        // company; with two or more, no list gets one.
                        if (userCompanyBeans.size() == 1) {
                            showInfo.add(new SectionTitleBean("组织架构信息", false));
                        }

                        // The name row is always present; the other rows appear only when their
                        // field has content, in the order name, phone, department, email,
                        // position, job number, entry date, remark.
                        ShowItemProfileBean nameItem = new ShowItemProfileBean();
                        nameItem.setShowTitle("姓名");
                        nameItem.setShowContent(StringUtils.orSingleDash(model.getUsername()));
                        showInfo.add(nameItem);

                        if (!StringUtils.isBlankOrNull(model.getPhone())) {
                            ShowItemProfileBean phoneItem = new ShowItemProfileBean();
                            phoneItem.setShowTitle("电话");
                            phoneItem.setPhone(true);
                            phoneItem.setShowContent(StringUtils.orSingleDash(model.getPhone()));
                            phoneItem.setSecurityLevel(isSecurityLevel);
                            showInfo.add(phoneItem);
                        }

                        if (!StringUtils.isEmptyList(model.getDepartments())) {
                            ShowItemProfileBean deptItem = new ShowItemProfileBean();
                            deptItem.setShowTitle("部门");
                            List<DepartmentBean2> departmentlist = model.getDepartments();
                            StringBuilder departmentid = new StringBuilder();
                            if (departmentlist != null) {
                                //部门列表为空时不拼接
                                for (int i = 0; i < departmentlist.size(); i++) {
                                    String str = departmentlist.get(i).getDepartmentNames();
                                    // Each department's names have semicolons replaced by dashes,
                                    // and departments are joined with 、; for example, names "A;B"
                                    // and "C" give "A-B、C".
                                    String name = str.replace(";", "-");
                                    if (i == departmentlist.size() - 1) {
                                        departmentid.append(name);
                                    } else {
                                        departmentid.append(name).append("、");
                                    }
                                }
                            }
                            deptItem.setShowContent(StringUtils.orSingleDash(departmentid.toString()));
                            showInfo.add(deptItem);
                        }

                        if (!StringUtils.isBlankOrNull(model.getEmail())) {
                            ShowItemProfileBean emailItem = new ShowItemProfileBean();
                            emailItem.setShowTitle("邮箱");
                            emailItem.setEmail(true);
                            emailItem.setShowContent(StringUtils.orSingleDash(model.getEmail()));
                            showInfo.add(emailItem);
                        }

                        if (!StringUtils.isBlankOrNull(model.getPositionName())) {
                            ShowItemProfileBean positionItem = new ShowItemProfileBean();
                            positionItem.setShowTitle("职位");
                            positionItem.setShowContent(StringUtils.orSingleDash(model.getPositionName()));
                            showInfo.add(positionItem);
                        }

                        if (!StringUtils.isBlankOrNull(model.getJobNumber())) {
                            ShowItemProfileBean numberItem = new ShowItemProfileBean();
                            numberItem.setShowTitle("工号");
                            numberItem.setShowContent(StringUtils.orSingleDash(model.getJobNumber()));
                            showInfo.add(numberItem);
                        }

                        if (!StringUtils.isBlankOrNull(model.getEntryDate())) {
                            // The entry date is a number held in a string; only a value above zero
                            // gives a row, formatted as yyyy-MM-dd.
                            long entryTime = StringUtils.toLongSafe(model.getEntryDate());
                            if (entryTime > 0) {
                                String time = DateUtils2.formatTime(entryTime, "yyyy-MM-dd");
                                ShowItemProfileBean timeItem = new ShowItemProfileBean();
                                timeItem.setShowTitle("入职时间");
                                timeItem.setShowContent(time);
                                showInfo.add(timeItem);
                            }
                        }

                        if (!StringUtils.isBlankOrNull(model.getRemark())) {
                            ShowItemProfileBean remarkItem = new ShowItemProfileBean();
                            remarkItem.setShowTitle("备注");
                            remarkItem.setShowContent(StringUtils.orSingleDash(model.getRemark()));
                            showInfo.add(remarkItem);
                        }
                        List<CompanyOptionBean> userOptions = model.getUserOptions();
                        // A non-empty option list always adds a space row first, even if no option
                        // ends up with a row.
                        if (userOptions != null && userOptions.size() > 0) {
                            showInfo.add(new SpaceBean());
                            for (CompanyOptionBean bean : userOptions) {
                                String value = bean.getValue();
                                // Options with a null or empty value are skipped; each other
                                // option's name becomes the row title.
                                if(value != null && value.length() > 0) {
                                    ShowItemProfileBean customizeItem = new ShowItemProfileBean();
                                    customizeItem.setShowTitle(bean.getName());
                                    customizeItem.setShowContent(bean.getValue());
                                    showInfo.add(customizeItem);
                                }
                            }
                        }
                        // The rows are stored on the company model itself, so the list passed on
                        // is the same list of models from the reply.
                        model.setShowItemInfos(showInfo);
                    }
                    // Code 17 therefore delivers a List, which UserDetailPresenter sends to
                    // showUserCompanies.
                    resultModel.setData(userCompanyBeans);
                } else {
                    AppExternalDetailModel detailModel = result.getData().getDetailModel();
                    List showInfo = new ArrayList();
                    // The external-contact list always opens with its title row, then name and
                    // phone, the phone row appearing even when blank; company, position, address,
                    // email and remark follow only when present.
                    showInfo.add(new SectionTitleBean("外部联系人信息", false));

                    ShowItemProfileBean nameItem = new ShowItemProfileBean();
                    nameItem.setShowTitle("姓名");
                    nameItem.setShowContent(StringUtils.orSingleDash(detailModel.getName()));
                    showInfo.add(nameItem);

                    ShowItemProfileBean phoneItem = new ShowItemProfileBean();
                    phoneItem.setShowTitle("电话");
                    phoneItem.setPhone(true);
                    phoneItem.setShowContent(StringUtils.orSingleDash(detailModel.getPhone()));
                    showInfo.add(phoneItem);

                    if (!StringUtils.isBlankOrNull(detailModel.getCompanyName())) {
                        ShowItemProfileBean companyItem = new ShowItemProfileBean();
                        companyItem.setShowTitle("公司");
                        companyItem.setShowContent(StringUtils.orSingleDash(detailModel.getCompanyName()));
                        showInfo.add(companyItem);
                    }

                    if (!StringUtils.isBlankOrNull(detailModel.getPosition())) {
                        ShowItemProfileBean positionItem = new ShowItemProfileBean();
                        positionItem.setShowTitle("职位");
                        positionItem.setShowContent(StringUtils.orSingleDash(detailModel.getPosition()));
                        showInfo.add(positionItem);
                    }

                    if (!StringUtils.isBlankOrNull(detailModel.getAddress())) {
                        ShowItemProfileBean addressItem = new ShowItemProfileBean();
                        addressItem.setShowTitle("地址");
                        addressItem.setShowContent(StringUtils.orSingleDash(detailModel.getAddress()));
                        showInfo.add(addressItem);
                    }

                    if (!StringUtils.isBlankOrNull(detailModel.getEmail())) {
                        ShowItemProfileBean emailItem = new ShowItemProfileBean();
                        emailItem.setShowTitle("邮箱");
                        emailItem.setEmail(true);
                        emailItem.setShowContent(StringUtils.orSingleDash(detailModel.getEmail()));
                        showInfo.add(emailItem);
                    }

                    if (!StringUtils.isBlankOrNull(detailModel.getRemark())) {
                        ShowItemProfileBean remarkItem = new ShowItemProfileBean();
                        remarkItem.setShowTitle("备注");
                        remarkItem.setShowContent(StringUtils.orSingleDash(detailModel.getRemark()));
                        showInfo.add(remarkItem);
                    }

                    detailModel.setShowItemInfos(showInfo);
                    // Here the data is a single AppExternalDetailModel, which the presenter sends
                    // to showExternalDetail.
                    resultModel.setData(detailModel);
                }
                // This function runs upstream of observeOn, so the row building stays off the main
                // thread and the observer gets the finished result on the main thread.
                return resultModel;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
