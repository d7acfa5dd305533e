/*
 * Journal search result page. It builds the shared SearchResultPresenter over a
 * JournalSearchDataSource and opens the journal detail for a tapped hit.
 */
package com.rallato.clientapp.rallato.journal.search

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContract
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragment
import com.rallato.clientapp.rallato.home.SearchDetailNavigator
import com.rallato.clientapp.rallato.journal.search.bean.JournalQueryBean

/**
 * 期刊搜索：按关键词（可限定企业）分页搜索，点击一条打开详情。
 */
@Route(path = "/rallato/JournalSearchFragment")
class JournalSearchFragment : SearchResultFragment<SearchResultContract.Presenter, JournalQueryBean>() {

    override fun onInit() {
        super.onInit()
        // The data-source flag is true only when resultType is "search_in_home_qzd"; the presenter
        // is not kept in a field.
        SearchResultPresenter(this, JournalSearchDataSource(requireActivity().application, resultType == "search_in_home_qzd"), resultType)
    }

    override fun clickItem(data: JournalQueryBean?) {
        super.clickItem(data)
        // data may be null and is passed through unchanged.
        SearchDetailNavigator.openJournalDetail(requireContext(), data)
    }
}
