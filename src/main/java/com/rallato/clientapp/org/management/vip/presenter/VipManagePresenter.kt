/*
 * Contract for the VIP management presenter: save a chosen member list, or load one page of a
 * company's VIP members. Each call takes a nullable state view for loading and error display.
 */
package com.rallato.clientapp.org.management.vip.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.org.management.vip.bean.VipAddBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

interface VipManagePresenter : Detachable {

    fun saveSelectedVipList(iStateView: IStateView?, data: MutableList<VipAddBean>)

    fun queryCompanyVipList(iStateView: IStateView?, pagingDataHelper: PagingDataHelper, companyId: String)
}
