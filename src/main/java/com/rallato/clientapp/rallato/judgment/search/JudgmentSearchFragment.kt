/*
 * Judgment document search result page. It builds a JudgmentSearchPresenter over its data source
 * and opens the judgment detail for a tapped hit.
 */
package com.rallato.clientapp.rallato.judgment.search

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContract
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragment
import com.rallato.clientapp.rallato.home.SearchDetailNavigator
import com.rallato.clientapp.rallato.judgment.search.bean.JudgmentInQueryBean

/**
 * 裁判文书搜索：按关键词（可限定企业）分页搜索，点击一条打开详情。
 */
@Route(path = "/rallato/JudgmentSearchFragment")
class JudgmentSearchFragment : SearchResultFragment<SearchResultContract.Presenter, JudgmentInQueryBean>() {

    override fun onInit() {
        super.onInit()
        // The data-source flag is true only when resultType is "search_in_home_qzd"; the presenter
        // is not kept in a field.
        JudgmentSearchPresenter(this, JudgmentSearchDataSourceImpl(requireActivity().application, resultType == "search_in_home_qzd"), resultType)
    }

    override fun clickItem(data: JudgmentInQueryBean?) {
        super.clickItem(data)
        // data may be null and is passed through unchanged.
        SearchDetailNavigator.openJudgmentDetail(requireContext(), data)
    }
}
