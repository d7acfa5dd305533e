/*
 * Declares the contract that loads one page of project-purchase items as an Observable of the
 * wrapper bean.
 */
package com.rallato.clientapp.market.project.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.market.project.presenter.IProjectBuyContract.ProjectBuyItemListWrapperBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface ProjectBuyDataSource : ViewMarker {
    fun queryProjectBuyList(pagingDataHelper: PagingDataHelper): Observable<ProjectBuyItemListWrapperBean>
}
