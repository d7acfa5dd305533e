/*
 * Drives a group-member picker. Each public load method gives a request number to one of three
 * data sources. Every result returns through onSuccess or onFailure, where that number decides
 * which view method receives it. The two loaders get this presenter as their callback, and the
 * search repository reaches the same two methods through an anonymous callback. All three sources
 * share the container passed in, the view is held only through the weak reference, and currentId,
 * currentName and keyword are stored just before the matching request so its result can be
 * labelled when it returns.
 */
package com.rallato.clientapp.org.groupSelect.controller;

import android.content.Context;

import com.rallato.clientapp.org.groupSelect.bean.AllSelectBean;
import com.rallato.clientapp.org.groupSelect.bean.SearchResultBean;
import com.rallato.clientapp.org.groupSelect.bean.UniteUserAndExtSimpleInfoModel;
import com.rallato.clientapp.org.groupSelect.presenter.ContactDataLoader;
import com.rallato.clientapp.org.groupSelect.presenter.OneLevelDepartmentPresenter;
import com.rallato.clientapp.org.groupSelect.view.GroupSelectView;
import com.rallato.clientapp.org.orgnazition.repository.UserSearchRepository;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.bean.SpaceBean;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.ResultCallback;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组选择数据加载控制
 */
public class GroupSelectPresenter extends WeakRefHolder<GroupSelectView> implements ApiCallback {
    private Context context;
    private OneLevelDepartmentPresenter orgLoader;// 获取组织架构
    private ContactDataLoader contactLoader;// 获取通讯录
    private UserSearchRepository orgRepository;
    /**
     * currentName and currentId are set by loadRootDepartments and copied into the "全部" select-all
     * row that buildItems puts above a user list.
     */
    private String currentName;
    private String currentId;
    /**
     * Last search keyword, handed to the view with request 5 results. When searches overlap, the
     * view gets the keyword of the most recent call.
     */
    private String keyword;

    /**
     * The view is registered before the loaders are created so callbacks that arrive later can
     * reach it, and all three sources are bound to the same disposable container.
     */
    public GroupSelectPresenter(Context context, GroupSelectView view, CompositeDisposable container) {
        setReference(view);
        this.context = context;
        orgLoader = new OneLevelDepartmentPresenter(context, this);
        orgLoader.setDisposable(container);
        contactLoader = new ContactDataLoader(context, this);
        contactLoader.setDisposable(container);
        orgRepository = new UserSearchRepository();
        orgRepository.setDisposable(container);
    }

    /**
     * Flattens a SearchResultBean into rows: departments, a spacer, then a "全部" select-all row,
     * another spacer and each user with its nickname hidden. A section is skipped when its list is
     * null or empty, and any other input gives an empty list. Example: 2 departments and 3 users
     * give 8 rows: dept, dept, spacer, 全部, spacer, user, user, user.
     */
    private List<Object> buildItems(Object data) {
        List<Object> items = new ArrayList<>();
        if (data instanceof SearchResultBean) {
            SearchResultBean result = (SearchResultBean) data;
            List<CurrentOneLevelDepartmentBean> departments = result.departments;
            if (departments != null && departments.size() > 0) {
                items.addAll(result.departments);
                items.add(new SpaceBean());
            }
            List<OtherUserBean> users = result.users;
            if (users != null && users.size() > 0) {
                items.add(new AllSelectBean("全部",currentId, currentName));
                items.add(new SpaceBean());
                for (OtherUserBean userBean : result.users) {
                    userBean.setHideNickname(true);
                    items.add(userBean);
                }
            }
        }
        return items;
    }

    @Override
    public void onSuccess(int request, Object response) {
        // Results that arrive after the view is released are dropped. Request 1 is shaped by
        // buildItems, request 4 is unwrapped to its records, request 5 carries the stored keyword,
        // and requests 3 and 6 share showUsers.
        if (getReference() != null) {
            switch (request) {
                case 1:
                    getReference().showFrequentUsers(buildItems(response));
                    break;
                case 2:
                    getReference().showDepartments((List) response);
                    break;
                case 3:
                case 6:
                    getReference().showUsers((List) response);
                    break;
                case 4:
                    if (response instanceof ListBaseBean) {
                        getReference().showOutContacts(((ListBaseBean) response).getRecords());
                    }
                    break;
                case 5:
                    getReference().showDepartmentUsers(keyword, (List) response);
                    break;
                case 7:
                    GroupSelectView view = getReference();
                    if (view != null) {
                        // Request 7 is the loadSelected result, and it is cast to String before it
                        // reaches the view.
                        view.showError((String) response);
                    }
                    break;
                case 8:
                    getReference().showSearchResults((List) response);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure(int request, int errorCode, String error) {
        // Only request 4 hides the loading indicator here. Every failure is shown as a toast, even
        // one that arrives after the view is gone.
        if (request == 4 && getReference() != null) {
            getReference().hideLoading();
        }
        ToastUtils.showShortToast(context, error);
    }

    /**
     * 获取通讯录
     *
     * @param showLoading 是否显示loading
     */
    public void loadFrequentContacts(boolean showLoading, boolean enableExternalGroup, int hasExt) {
        // The results return as request 8 and are shown through showSearchResults.
        contactLoader.loadOrgWithContacts(8, enableExternalGroup, showLoading, hasExt);
    }

    /**
     * 获取组织架构
     */
    public void loadOrgDepartments(int hasExt, boolean showLoading) {
        // The loader first turns request 3 data into organisation rows, and those rows are then
        // shown through showUsers.
        contactLoader.loadDepartments(3, hasExt, showLoading);
    }

    /**
     * 加载部门
     */
    public void loadRootDepartments(String id, String name) {
        // These are stored before the request so buildItems can label the select-all row when
        // request 1 returns.
        this.currentId = id;
        this.currentName = name;
        orgLoader.loadOneLevelDepartment(1, id, name);
    }

    /**
     * 外部联系人
     *
     * @param hasExt      是否包含外部联系人
     * @param key         公司id
     * @param serachKey   类型
     * @param showLoading 是否显示loading
     */
    public void loadExternalContacts(int hasExt, String key, String serachKey, boolean showLoading) {
        // A page of -1 leaves the page number out of the request, and 1000 caps the page size. The
        // results return as request 4.
        contactLoader.loadExternalPersons(4, hasExt, key, serachKey, -1, 1000, showLoading, null);
    }

    public void searchPersons(boolean loadContact, int hasExt, String keyword, boolean showLoading) {
        this.keyword = keyword;
        if (loadContact) {
            contactLoader.searchUsers(5, hasExt, keyword, showLoading, false);
        } else {
            // Fetches page 1 with up to 1000 users. Errors go to onFailure as request 5, so they
            // are toasted like other failures.
            orgRepository.searchUserPage(context, 5, 1, 1000, keyword, null, new ResultCallback() {
                @Override
                public void onError(int code, String error) {
                    GroupSelectPresenter.this.onFailure(5, code, error);
                }

                @Override
                public void onSuccess(int requestType, Object response) {
                    // Records that are not UserInfoModel are dropped, and a response that is not a
                    // ListBaseBean gives an empty list instead of a failure. Each user that is
                    // kept is tagged with the logged-in company's id and name.
                    List<Object> dataList = new ArrayList<>();
                    if (response instanceof ListBaseBean) {
                        String companyId = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
                        String companyName = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName();
                        for (Object bean : ((ListBaseBean) response).getRecords()) {
                            if (bean instanceof UserInfoModel) {
                                dataList.add(new UniteUserAndExtSimpleInfoModel((UserInfoModel) bean, companyId, companyName));
                            }
                        }
                    }
                    GroupSelectPresenter.this.onSuccess(requestType, dataList);
                }
            }, null);
        }
    }

    public void loadSelected(boolean isShowOutContact, List<Object> originData) {
        // The loading indicator is always shown, and the result returns as request 7.
        contactLoader.loadSelectedPersons(7, isShowOutContact, originData);
    }
}
