/*
 * Fetches the signed-in user's company information and, before handing it on, rewrites the locally
 * stored permission and role tables and refreshes the in-memory user. The reply goes through the
 * HttpRequester transformer, then a map step that does the database work, and is observed on the
 * Android main thread, where the ProgressObserver passes it via RequestConfigWrapper to onResult
 * or onRequestError and from there to the ResultCallback held in the field.
 */
package com.rallato.clientapp.org.createOrganization.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.greendao.curd.GreenDaoHelper;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.login.LoginCompanyModel;
import com.rallato.greendao.login.RoleVo;
import com.rallato.library.LibraryApplication;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.ResultCallback;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.greendao.AbstractDao;

/**
 * 获取用户公司信息
 */
@Deprecated
public class UserCompanyModel extends BaseHttpCallback {
    /**
     * Set by the constructor and used for every result; the Context constructor argument is not
     * stored.
     */
    private ResultCallback callback;

    public UserCompanyModel(Context context, ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Results arrive through RequestConfigWrapper and go to onResult or onRequestError
     * with this requestId. From there they reach the callback given to the constructor, not the
     * callback argument here.
     */
    public void getUserCompanyInfo(Context context, final int requestId, ResultCallback callback) {
        ProgressObserver<HttpResult<LoginCompanyModel>> observer = new ProgressObserver<>(context, new RequestConfigWrapper(this, requestId), false);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        HttpClientManager.getInstance().getHttpService()
                .postJson("/qzd-bff-app/qzd/v1/account/getUserCompanyInfo", body)
                .compose(HttpRequester.getInstance().<HttpResult<LoginCompanyModel>>createTransformer(new TypeToken<HttpResult<LoginCompanyModel>>(){}.getType()))
                // 更新角色、权限信息
                .map(new Function<HttpResult<LoginCompanyModel>, HttpResult<LoginCompanyModel>>() {
                    @Override
                    public HttpResult<LoginCompanyModel> apply(HttpResult<LoginCompanyModel> loginCompanyModelHttpResult) throws Exception {
                        // Runs before observeOn, so the database writes finish before the result
                        // reaches the main thread; a null result or null data passes through
                        // unchanged with no database change.
                        if (loginCompanyModelHttpResult != null) {
                            LoginCompanyModel companyModel = loginCompanyModelHttpResult.getData();
                            if (companyModel != null) {
                                String userUniqueId = companyModel.getIdentifier();
                                // The permission record is tagged with the user's identifier
                                // before it is stored.
                                companyModel.userPermissionModel.setIdentifier(userUniqueId);
                                DaoSession daoSession = GreenDaoHelper.getDaoSession(LibraryApplication.app);
                                // 先删除历史权限数据
                                AbstractDao userPermissionBeanDao = daoSession.getUserPermissionBeanDao();
                                userPermissionBeanDao.deleteAll();
                                // 删除历史角色数据
                                AbstractDao roleVoDao = daoSession.getRoleVoDao();
                                roleVoDao.deleteAll();
                                // The clearing above runs regardless of this check, so a user
                                // without a company is left with empty permission and role tables.
                                if (companyModel.getHasCompany()) {
                                    // 更新权限数据库表
                                    userPermissionBeanDao.insertOrReplace(companyModel.userPermissionModel);
                                    // 更新角色信息
                                    List<RoleVo> roles = companyModel.getRoles();
                                    // A null or empty role list inserts nothing; insertInTx writes
                                    // all roles in one transaction.
                                    if (roles != null && roles.size() > 0) {
                                        roleVoDao.insertInTx(roles);
                                    }
                                }
                                // Detaching drops the session's cached LoginUserModel entities, so
                                // later reads through this session load fresh rows instead of
                                // cached objects.
                                daoSession.getLoginUserModelDao().detachAll();

                                // 使用数据库中的用户信息更新内存用户信息
                                IQzdLoginHelperProvider loginProvider = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
                                loginProvider.updateMemoryUserInfo(loginProvider.getDbLastUserInfo());
                            }
                        }
                        // The same result object is returned, so downstream sees the server reply
                        // with only the identifier on its permission model changed.
                        return loginCompanyModelHttpResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    @Override
    public void onResult(Object data, int requestId) {
        HttpResult<LoginCompanyModel> result = (HttpResult<LoginCompanyModel>) data;
        if (result == null) {
            // Errors are passed without the requestId; a null reply and a transport failure both
            // use code -1.
            callback.onError(-1, "返回错误数据");
            return;
        }
        if (result.getSuccess()) {
            callback.onSuccess(requestId, result.getData());
        } else {
            callback.onError(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onRequestError(String error, int requestId) {
        callback.onError(-1, error);
    }
}
