package com.rallato.clientapp.rallato.businessinquiry.search

import com.rallato.clientapp.rallato.businessinquiry.search.bean.BIListItemBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImpl
import com.rallato.clientapp.rallato.common.searchresult.SearchResultDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultView

/**
 * 描述：商机查询结果的业务处理层
 */
class BiSearchPresenter(view: SearchResultView<*, *>, dataSource: SearchResultDataSource<BIListItemBean>) : SearchCommonPresenterImpl<SearchResultView<*,*>, SearchResultDataSource<BIListItemBean>>(view, dataSource)
