/*
 * Search presenter for public-record detail search that reuses the shared search presenter with
 * the given view and data source.
 */
package com.rallato.clientapp.rallato.publiclibdetail.search

import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImpl
import com.rallato.clientapp.rallato.common.searchresult.SearchResultDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultView

/**
 * <pre>
 *     desc   : 公示库-新增特殊的逻辑
 * </pre>
 */
class PublicLibDetailSearchPresenter(
    view: SearchResultView<*, *>, dataSource: SearchResultDataSource<*>,
    resultType: String
) :
    SearchCommonPresenterImpl<SearchResultView<*, *>, SearchResultDataSource<*>>(view, dataSource) {

    /**
     * Only delegates to the base class, so history saving behaves exactly as in the shared
     * presenter.
     */
    override fun saveHistorySearchKey(searchKey: String) {
        super.saveHistorySearchKey(searchKey)

    }

}
