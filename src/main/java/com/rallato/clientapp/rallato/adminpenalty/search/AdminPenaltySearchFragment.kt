/*
 * An administrative-penalty search page built on the shared SearchResultFragment. onInit connects
 * a presenter and its data source to this view, and tapping a result opens that result's detail.
 */
package com.rallato.clientapp.rallato.adminpenalty.search

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContract
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragment
import com.rallato.clientapp.rallato.home.SearchDetailNavigator
import com.rallato.clientapp.rallato.adminpenalty.search.bean.AdminPenaltyInQueryBean

/**
 * 行政处罚搜索：按关键词（可限定企业）分页搜索，点击一条打开详情。
 */
@Route(path = "/rallato/AdminPenaltySearchFragment")
class AdminPenaltySearchFragment : SearchResultFragment<SearchResultContract.Presenter, AdminPenaltyInQueryBean>() {

    override fun onInit() {
        super.onInit()
        // The presenter is not stored here. The data source is told whether the search started
        // from the home page, which is the case when resultType is "search_in_home_qzd".
        AdminPenaltySearchPresenter(this, AdminPenaltySearchDataSourceImpl(requireActivity().application, resultType == "search_in_home_qzd"), resultType)
    }

    override fun clickItem(data: AdminPenaltyInQueryBean?) {
        // The base handling runs first, then the detail opens with the tapped item, which may be
        // null.
        super.clickItem(data)
        SearchDetailNavigator.openAdminPenaltyDetail(requireContext(), data)
    }
}
