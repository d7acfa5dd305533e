/*
 * Declares the two network calls behind VIP management: adding members from a list, and fetching
 * one page of a company's VIP members. Each returns an Observable for the presenter to subscribe
 * to.
 */
package com.rallato.clientapp.org.management.vip.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.org.management.vip.bean.VipAddBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface VipManageDataSource : ViewMarker {

    fun addVipUser(data: List<VipAddBean>): Observable<StringBean>

    fun queryCompanyVipUser(
        companyId: String,
        pagingDataHelper: PagingDataHelper
    ): Observable<IVipManageContract.VipUserBeanWrapperBean>

}
