/*
 * Laws and regulations search result page. It builds a LawsSearchPresenter over a
 * LawsAndRegulationsSearchDataSource and opens the laws detail for a tapped hit.
 */
package com.rallato.clientapp.rallato.laws.search

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContract
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragment
import com.rallato.clientapp.rallato.home.SearchDetailNavigator
import com.rallato.clientapp.rallato.laws.search.bean.LawsAndRegulationsInQueryBean

/**
 * 法律法规搜索：按关键词（可限定企业）分页搜索，点击一条打开详情。
 */
@Route(path = "/rallato/LawsAndRegulationsSearchFragment")
class LawsAndRegulationsSearchFragment : SearchResultFragment<SearchResultContract.Presenter, LawsAndRegulationsInQueryBean>() {

    override fun onInit() {
        super.onInit()
        // The data-source flag is true only when resultType is "search_in_home_qzd"; the presenter
        // is created but not stored.
        LawsSearchPresenter(this, LawsAndRegulationsSearchDataSource(requireActivity().application, resultType == "search_in_home_qzd"), resultType)
    }

    override fun clickItem(data: LawsAndRegulationsInQueryBean?) {
        super.clickItem(data)
        // data may be null and is passed to the navigator unchanged.
        SearchDetailNavigator.openLawsDetail(requireContext(), data)
    }
}
