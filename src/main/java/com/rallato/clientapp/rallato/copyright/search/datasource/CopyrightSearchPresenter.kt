package com.rallato.clientapp.rallato.copyright.search.datasource

import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImpl
import com.rallato.clientapp.rallato.common.searchresult.SearchResultDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultView

class CopyrightSearchPresenter(
    view: SearchResultView<*, *>,
    dataSource: SearchResultDataSource<*>,
    private val resultType: String
) :
    SearchCommonPresenterImpl<SearchResultView<*, *>, SearchResultDataSource<*>>(
        view,
        dataSource
    ) {

    /**
     * The two in-company result types must match these strings exactly. Any other value, including
     * an unknown one, loads hot keys as usual.
     */
    override fun loadHotSearchKeys() {
        when (resultType){
            "search_in_company_bu_input",
            "search_in_company_by_title" -> {} //企业内搜索时不加载热搜词
            else -> super.loadHotSearchKeys()
        }
    }
}
