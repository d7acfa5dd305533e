/*
 * Declares the login module's network-facing operations: switching the user's active company,
 * listing the user's companies, paged fuzzy company search and company detail lookup. Each result
 * is an RxJava Observable, so the caller picks the threads and subscribes to start the work.
 * Callers get the implementation through the companion's ARouter lookup.
 */
package com.rallato.newlogin.api

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.template.IProvider
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.greendao.login.LoginUserModel
import com.rallato.newlogin.api.bean.FirstCompanySimpleModel
import com.rallato.newlogin.api.bean.QccCompanyDetailModel
import com.rallato.newlogin.api.bean.RegisterCompanyListModel
import io.reactivex.Observable

interface ILoginProvide : IProvider {
    /**
     * 切换用户登录的企业
     */
    fun switchUserLoginCompany(application: Application, companyId: String): Observable<LoginUserModel>


    /**
     * 获取用户所属的租户列表
     */
    fun getUserCompanyList(): Observable<List<FirstCompanySimpleModel>>

    /**
     * 企业简单模糊搜索（内部使用）
     * @param searchKey 搜索的关键字
     * @param pagingDataHelper 分页的帮助类
     */
    fun companyList(
        searchKey: String,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<RegisterCompanyListModel>>

    /**
     * 获取每个企业的基本信息
     * @param keyNo 企业的keyNo
     */
    fun companyDetail(keyNo: String): Observable<QccCompanyDetailModel>


    /**
     * Wraps a LoginUserModel as a Bean3 by overriding its data property, so a login user can go
     * where a Bean3 response is expected.
     */
    class LoginUserModelWrapperBean(override var data: LoginUserModel) : Bean3<LoginUserModel>()

    companion object {
        // The route path differs from the interface name and must match the implementation's
        // registered path; the cast throws if no provider is found.
        fun getLoginProvide(): ILoginProvide = ARouter.getInstance()
            .build("/login/LoginNetRequestProvide")
            .navigation() as ILoginProvide
    }
}
