/*
 * Presenter side of the organisation screen: postOrgData starts a load for the given company,
 * department and search key, with optional paging, state view and excluded ids.
 */
package com.rallato.clientapp.org.orgnazition.common

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

interface OrgPresenter : Detachable {
    fun postOrgData(companyId: String?, departmentId: String?, searchKey: String?
                    , pagingDataHelper: PagingDataHelper?, iStateView: StateViewApi?,
                    noSelectedList: MutableList<String>?)
}
