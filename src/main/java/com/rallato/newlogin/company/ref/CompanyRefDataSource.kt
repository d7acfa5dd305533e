/*
 * Declares the data layer of the company search, detail and create flow. Each call returns an
 * RxJava Observable that the presenter subscribes to and then renders into the view.
 */
package com.rallato.newlogin.company.ref

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.newlogin.api.bean.QccCompanyDetailModel
import com.rallato.newlogin.api.bean.RegisterCompanyListModel
import com.rallato.newlogin.company.bean.RegisterCompanyResultBean
import com.rallato.newlogin.company.bean.UniteCompanyCreateParams
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 创建机构/企业数据源
 */
interface CompanyRefDataSource : ViewMarker {

    /**
     * The list type is declared with out, so an implementation may emit a narrower List type.
     * pagingDataHelper carries the paging state that the implementation adds to the request.
     */
    fun companyList(searchKey: String, pagingDataHelper: PagingDataHelper):Observable<out List<RegisterCompanyListModel>>

    fun companyDetail(keyNo: String): Observable<QccCompanyDetailModel>

    /**
     * The result holds the created company as returned by the server.
     */
    fun createCompany(params: UniteCompanyCreateParams): Observable<RegisterCompanyResultBean>
}
