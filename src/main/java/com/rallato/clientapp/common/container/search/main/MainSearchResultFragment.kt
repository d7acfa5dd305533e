/*
 * Main-page search result fragment, reachable through its ARouter path. During view setup it
 * builds its presenter and data source and switches on near search. Data setup then loads the
 * history keywords.
 */
package com.rallato.clientapp.common.container.search.main

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.container.search.CommonSearchResultMultiLinearFragment
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean

/**
 * desc: 主页面搜索结果页
 */
@Route(path = "/common/search/MainSearchResultMultiLinear")
class MainSearchResultFragment :
    CommonSearchResultMultiLinearFragment<MainSearchResultContract.Presenter>(), MainSearchResultContract.View {

    override fun initData() {
        super.initData()
        presenter.loadHistorySearchKeys()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        MainSearchResultPresenterImpl(this, MainSearchResultDataSourceImpl(requireActivity().application))
        // Enables near search and hides hot keywords, since the data source returns none.
        searchCustomized(SearchCustomizedBean(isNearSearch = true, isShowHotSearchKey = false))
    }

}
