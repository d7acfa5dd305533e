/*
 * Patent search result page with filters. It wires the filter view, this fragment and a patent
 * data source into a CompanySearchResultView, and opens the patent detail for a tapped hit by its
 * id.
 */
package com.rallato.clientapp.rallato.patent.search

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragmentWithFilter
import com.rallato.clientapp.rallato.home.SearchDetailNavigator
import com.rallato.clientapp.rallato.patent.search.bean.PatentInQueryBean

/**
 * 专利搜索：按业务类型、当前状态、申请年份筛选，点击一条打开专利详情。
 */
@Route(path = "/rallato/PatentSearchFragment")
class PatentSearchFragment : SearchResultFragmentWithFilter<PatentInQueryBean>() {

    override fun onInit() {
        super.onInit()
        // The second data-source argument is true only for resultType "search_in_home_qzd"; the
        // other booleans are handed through as they stand.
        CompanySearchResultView(
            getFilterViewImpl(),
            this,
            PatentSearchDataSourceImpl(requireActivity().application, resultType == "search_in_home_qzd", true, false, true),
            resultType,
            true
        )
    }

    override fun clickItem(data: PatentInQueryBean?) {
        super.clickItem(data)
        // Passes null when data is null, otherwise dataId, which is never null.
        SearchDetailNavigator.openPatentDetail(requireContext(), data?.dataId)
    }
}
