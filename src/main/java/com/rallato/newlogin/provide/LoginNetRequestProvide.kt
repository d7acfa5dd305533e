/*
 * Exposes the login module's network calls through ILoginProvide. It is registered with ARouter
 * under a fixed path so callers can fetch it there. Each method passes its arguments straight to
 * LoginCommonNetRequest and returns that Observable unchanged. The class keeps no state.
 */
package com.rallato.newlogin.provide

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.greendao.login.LoginUserModel
import com.rallato.newlogin.api.ILoginProvide
import com.rallato.newlogin.api.bean.FirstCompanySimpleModel
import com.rallato.newlogin.api.bean.QccCompanyDetailModel
import com.rallato.newlogin.api.bean.RegisterCompanyListModel
import com.rallato.newlogin.helpers.LoginCommonNetRequest
import io.reactivex.Observable

/**
 * Callers find this provider by this exact path string, so changing it breaks their lookups.
 */
@Route(path = "/login/LoginNetRequestProvide")
class LoginNetRequestProvide : ILoginProvide {
    /**
     * Nothing to set up here, because the provider holds no state and ignores the context.
     */
    override fun init(context: Context?) {
    }

    override fun getUserCompanyList(): Observable<List<FirstCompanySimpleModel>> {
        return LoginCommonNetRequest.getUserCompanyList()
    }

    override fun switchUserLoginCompany(application: Application, companyId: String): Observable<LoginUserModel> {
        return LoginCommonNetRequest.switchUserLoginCompany(application, companyId)
    }

    override fun companyDetail(keyNo: String): Observable<QccCompanyDetailModel> {
        return LoginCommonNetRequest.companyDetail(keyNo)
    }

    /**
     * The search key and paging state go through unchanged, so paging is driven entirely by
     * pagingDataHelper.
     */
    override fun companyList(searchKey: String, pagingDataHelper: PagingDataHelper): Observable<out List<RegisterCompanyListModel>> {
        return LoginCommonNetRequest.companyList(searchKey, pagingDataHelper)
    }
}
