/*
 * Search-result fragment that adds a filter bar inside filter_tools_layout through a
 * FilterViewImpl and sends its current filter selection with each search. initListener attaches
 * the filter view. When the filter view calls back, the fragment marks the search as
 * filter-triggered and searches again. postDoSearchReal either reuses the filter data it already
 * has or first asks the presenter to load it. The filterSearch flag lasts for a single search that
 * already has filter data.
 */
package com.rallato.clientapp.rallato.common.searchresult

import android.annotation.SuppressLint
import android.widget.FrameLayout
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.mvp.FilterViewActions
import com.rallato.clientapp.common.widget.filterview.mvp.FilterViewImpl
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.rallato.R

/**
 * 搜索结果界面
 */

open class SearchResultFragmentWithFilter<ITEM_DATA> @SuppressLint("ValidFragment") private constructor(private val filterViewImpl: FilterViewImpl<SearchResultContractWithFilter.Presenter>)
    : SearchResultFragment<SearchResultContractWithFilter.Presenter, ITEM_DATA>(), SearchResultContractWithFilter.View<ITEM_DATA>, FilterViewActions {

    /**
     * Set by the filter callback and cleared by the next postDoSearchReal that finds filter data.
     */
    private var filterSearch = false

    /**
     * The primary constructor is private, so every instance built here gets its own
     * FilterViewImpl.
     */
    constructor() : this(FilterViewImpl())

    override fun createViewByLayoutId(): Int = R.layout.fragment_search_result_filter_layout

    override fun initListener() {
        super.initListener()
        // requireView throws unless the fragment's view already exists.
        val searchId = requireView().findViewById<FrameLayout>(R.id.filter_tools_layout)
        filterViewImpl.init(this, searchId) {
            setFilterSearch(true)
            doSearch()
        }
    }

    override fun postDoSearchReal(iStateView: IStateView?) {
        filterViewImpl.getFilterData()?.run {
            var filterData = this
            // A filter-triggered search keeps the chosen filters and only clears the flag. Any
            // other first-page search has the presenter reset the filters, then re-reads them.
            // Later pages keep the current selection.
            if (filterSearch) {
                filterSearch = false
            } else if (getPagingDataHelper().isFirstPage()) {
                presenter.postRestFilterDate()
                // 重置后重新取筛选数据
                filterData = filterViewImpl.getFilterData()!!
            }
            presenter.postDoSearch(curSearchKey, getEnterpriseName(), filterData, getPagingDataHelper(), iStateView)
        } ?: run {
            // No filter data yet: load it, then search with the loaded data. filterSearch is not
            // cleared on this path.
            presenter.postGetFilterData {
                presenter
                        .postDoSearch(curSearchKey, getEnterpriseName(), it, getPagingDataHelper(), iStateView)
            }
        }
    }

    /***
     *  Filter 相关的接口
     */
    protected fun getFilterViewImpl(): FilterViewImpl<SearchResultContractWithFilter.Presenter> {
        return this.filterViewImpl
    }

    override fun refreshFilterData(filterGroupTitleBean: FilterNavGroupBean) {
        this.filterViewImpl.refreshFilterData(filterGroupTitleBean)
    }

    override fun refreshSubFilterData(iFilterViewData: IFilterViewData) {
        this.filterViewImpl.refreshSubFilterData(iFilterViewData)
    }

    fun isFilterSearch(): Boolean {
        return this.filterSearch
    }

    fun setFilterSearch(b: Boolean) {
        this.filterSearch = b
    }
}
