/*
 * Contract for loading organisation items as an Rx Observable for presenters; noSelectedList
 * carries ids whose items an implementation may leave out of the result.
 */
package com.rallato.clientapp.org.orgnazition.common

import com.rallato.clientapp.common.common.PagingDataHelper
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface OrgDataSource<ITEM_DATA : HolderMetaDataProvider> : ViewMarker {


    fun requestOrgData(companyId: String?, departmentId: String?,
                       searchKey: String?, pagingDataHelper: PagingDataHelper?
                       , noSelectedList: MutableList<String>?): Observable<out List<ITEM_DATA>>
}
