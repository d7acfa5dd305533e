/*
 * Search result page for standards, opened through its route path. onInit wires a
 * StandardSearchPresenter to this view, with a data source whose flag is true only when resultType
 * is "search_in_home_qzd". A tapped item runs the base handling and then opens that standard's
 * detail.
 */
package com.rallato.clientapp.rallato.standard.search

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContract
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragment
import com.rallato.clientapp.rallato.home.SearchDetailNavigator
import com.rallato.clientapp.rallato.standard.search.bean.StandardInQueryBean

/**
 * 标准搜索：按关键词（可限定企业）分页搜索，点击一条打开详情。
 */
@Route(path = "/rallato/StandardSearchFragment")
class StandardSearchFragment : SearchResultFragment<SearchResultContract.Presenter, StandardInQueryBean>() {

    override fun onInit() {
        super.onInit()
        StandardSearchPresenter(this, StandardSearchDataSourceImpl(requireActivity().application, resultType == "search_in_home_qzd"), resultType)
    }

    override fun clickItem(data: StandardInQueryBean?) {
        super.clickItem(data)
        SearchDetailNavigator.openStandardDetail(requireContext(), data)
    }
}
