package com.rallato.clientapp.rallato.copyright.search

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContract
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragment
import com.rallato.clientapp.rallato.copyright.search.bean.CopyrightInQueryBean
import com.rallato.clientapp.rallato.copyright.search.datasource.CopyrightSearchDataSourceImpl
import com.rallato.clientapp.rallato.copyright.search.datasource.CopyrightSearchPresenter
import com.rallato.clientapp.rallato.home.SearchDetailNavigator

/**
 * 版权搜索：按关键词（可限定企业）分页搜索，点击一条打开详情。
 */
@Route(path = "/rallato/CopyrightSearchFragment")
class CopyrightSearchFragment : SearchResultFragment<SearchResultContract.Presenter, CopyrightInQueryBean>() {

    override fun onInit() {
        super.onInit()
        // The second data-source argument is true only when resultType is "search_in_home_qzd";
        // the new presenter is not stored in a field here.
        CopyrightSearchPresenter(this, CopyrightSearchDataSourceImpl(requireActivity().application, resultType == "search_in_home_qzd", true, true), resultType)
    }

    override fun clickItem(data: CopyrightInQueryBean?) {
        super.clickItem(data)
        // data may be null and is passed through unchanged.
        SearchDetailNavigator.openCopyrightDetail(requireContext(), data)
    }
}
