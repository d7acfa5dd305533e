/*
 * Joins the shared filter-capable search presenter with PublicLibBaseView, passing the filter
 * view, result view and data source straight to SearchCommonPresenterImplWithFilter and adding no
 * members.
 */
package com.rallato.clientapp.rallato.publiclib.search

import com.rallato.clientapp.common.widget.filterview.mvp.FilterView
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImplWithFilter
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContractWithFilter
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFilterView

class PublicLibSearchPresenter(
    filterView: FilterView<*>,
    view: SearchResultFilterView<*>,
    dataSource: SearchResultContractWithFilter.DataSource<*>
) : SearchCommonPresenterImplWithFilter(filterView, view, dataSource), PublicLibBaseView
