/*
 * Loads a page of project-purchase items with a GET request whose query carries the page number
 * and size.
 */
package com.rallato.clientapp.market.project.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.net.api as client
import com.rallato.clientapp.common.common.net.toBean as execute
import com.rallato.clientapp.market.project.presenter.IProjectBuyContract.ProjectBuyItemListWrapperBean
import io.reactivex.Observable

class ProjectBuyDataSourceImpl : ProjectBuyDataSource {
    override fun queryProjectBuyList(pagingDataHelper: PagingDataHelper): Observable<ProjectBuyItemListWrapperBean> {
        val params = mutableMapOf<String, String>()
        // Both paging values are read from the helper when this method runs, not when the returned
        // Observable is subscribed, and are sent as strings.
        params["currentPage"] = pagingDataHelper.getCurrentPage().toString()
        params["pageSize"] = pagingDataHelper.getPageSize().toString()
        // The path is fixed; execute parses the response into ProjectBuyItemListWrapperBean.
        return client()
                .get("/qzd-bff-app/search/project", params)
                .execute(ProjectBuyItemListWrapperBean::class.java)
    }
}
