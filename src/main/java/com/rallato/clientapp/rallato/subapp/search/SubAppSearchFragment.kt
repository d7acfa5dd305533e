/*
 * Search result page for apps, opened through its route path. onInit wires a SubAppSearchPresenter
 * to this view with its data source and resultType. A tapped item runs the base handling; a
 * non-null item is then handed, with the current activity, to the app-click provider from
 * QzdRouterHelper.
 */
package com.rallato.clientapp.rallato.subapp.search

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContract
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragment
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.rallato.subapp.search.bean.SubAppQueryBean

/**
 * 应用搜索：按关键词（可限定企业）分页搜索，点击一条打开详情。
 */
@Route(path = "/rallato/SubAppSearchFragment")
class SubAppSearchFragment : SearchResultFragment<SearchResultContract.Presenter, SubAppQueryBean>() {

    override fun onInit() {
        super.onInit()
        SubAppSearchPresenter(this, SubAppSearchDataSourceImpl(requireActivity().application), resultType)
    }

    override fun clickItem(data: SubAppQueryBean?) {
        super.clickItem(data)
        data?.let { QzdRouterHelper.getAppClickProvide().appClickAction(requireActivity(), it) }
    }
}
