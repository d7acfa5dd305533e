/*
 * Receives the view's requests for company search, detail and creation. Each call takes an
 * optional state view that shows the loading and error states for that request.
 */
package com.rallato.newlogin.company.ref

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.newlogin.company.bean.UniteCompanyCreateParams
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * 创建机构/企业
 */
interface CompanyRefPresenter : Detachable {

    /**
     * stateView may be null when the caller has no state view to drive.
     */
    fun companyList(stateView: StateViewApi?, searchKey: String, pagingDataHelper: PagingDataHelper)

    fun companyDetail(stateView: StateViewApi?, keyNo: String)

    fun createCompany(stateView: StateViewApi?, params: UniteCompanyCreateParams)
}
