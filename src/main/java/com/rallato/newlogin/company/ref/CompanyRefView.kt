/*
 * Receives the results the presenter delivers: a page of search results, one company's detail, a
 * creation result, or an API error.
 */
package com.rallato.newlogin.company.ref

import com.rallato.newlogin.api.bean.QccCompanyDetailModel
import com.rallato.newlogin.api.bean.RegisterCompanyListModel
import com.rallato.newlogin.company.bean.RegisterCompanyResultBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface CompanyRefView : PresenterOwner<CompanyRefPresenter>, MessageView {

    fun showCompanyList(list: List<RegisterCompanyListModel>)

    fun showCompanyDetail(detail: QccCompanyDetailModel)

    /**
     * 创建企业成功
     */
    fun showCreateResult(result: RegisterCompanyResultBean)

    /**
     * Called only with ApiException. The presenter drops all other kinds of failure before they
     * reach here.
     */
    fun showError(error: ApiException)
}
