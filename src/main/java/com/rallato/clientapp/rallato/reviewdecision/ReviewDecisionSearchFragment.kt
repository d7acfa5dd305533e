/*
 * Runs the review-decision search on the generic search page. On init it builds a presenter with a
 * data source, and a tap passes the item to SearchDetailNavigator for the detail.
 */
package com.rallato.clientapp.rallato.reviewdecision

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContract
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragment
import com.rallato.clientapp.rallato.home.SearchDetailNavigator
import com.rallato.clientapp.rallato.reviewdecision.search.bean.ReviewDecisionInQueryBean

/**
 * 复审决定搜索：按关键词（可限定企业）分页搜索，点击一条打开详情。
 */
@Route(path = "/rallato/ReviewDecisionSearchFragment")
class ReviewDecisionSearchFragment : SearchResultFragment<SearchResultContract.Presenter, ReviewDecisionInQueryBean>() {

    override fun onInit() {
        super.onInit()
        // The data-source flag is true only when resultType equals "search_in_home_qzd"; the
        // presenter is not kept in a field.
        ReviewDecisionSearchPresenter(this, ReviewDecisionSearchDataSourceImpl(requireActivity().application, resultType == "search_in_home_qzd"), resultType)
    }

    override fun clickItem(data: ReviewDecisionInQueryBean?) {
        super.clickItem(data)
        // The tapped item is passed on even when null; the navigator decides what to do with it.
        SearchDetailNavigator.openReviewDecisionDetail(requireContext(), data)
    }
}
