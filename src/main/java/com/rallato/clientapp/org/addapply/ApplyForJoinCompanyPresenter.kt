/*
 * Declares what the join-request view asks of its presenter. Each request takes the StateViewApi
 * that reflects that request's progress.
 */
package com.rallato.clientapp.org.addapply

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface ApplyForJoinCompanyPresenter:Detachable, StateMarker{
    fun reqListData(iStateView: StateViewApi, pagingDataHelper: PagingDataHelper, companyId: String, reviewerType: String,
                    status: String?)
    fun reqUpdateStatus(iStateView: StateViewApi, inviteId: String, status: String, refuseMsg: String? = null)

}
