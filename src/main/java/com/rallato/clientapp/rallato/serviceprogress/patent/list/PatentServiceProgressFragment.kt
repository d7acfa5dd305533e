/*
 * Fragment that lists patent service progress search results behind a filter panel. Before
 * creation it parses resultType into searchContentType. onInit passes that value to the data
 * source when it builds the filter-aware search presenter, and initData starts a search with the
 * current key. Clicking a "more" text row checks the matching status in the filter data, redraws
 * the filter and publishes it as the confirmed filter. Clicking a result row opens the patent
 * detail screen.
 */
package com.rallato.clientapp.rallato.serviceprogress.patent.list

import android.arch.lifecycle.Observer
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.widget.filterview.FilterViewModel
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.bean.CommonMoreHolderBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImplWithFilter
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragmentWithFilter
import com.rallato.clientapp.rallato.serviceprogress.patent.detail.PatentDetailActivity
import com.rallato.clientapp.rallato.serviceprogress.patent.list.bean.PatentProgressQureyBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent

@Route(path = "/rallato/progress/PatentServiceProgressFragment")
class PatentServiceProgressFragment  :SearchResultFragmentWithFilter<HolderBean>(){
    /**
     * 缺省页
     */
    override val stateViewBean: StateViewBean by lazy {
        StateViewBean(R.mipmap.state_view_empty_bg, R.string.state_view_empty_str)
    }

    override fun initData() {
        super.initData()
        // Starts the first search with the current key through the search view model obtained from
        // the parent.
        getViewModelByParent(this, CommonSearchViewModel::class.java).doSearch(curSearchKey)
    }

    /**
     * Holds 100 until onBeforeCreate parses resultType, and stays 100 if parsing falls back to the
     * default.
     */
    private var searchContentType: Int = 100

    override fun initListener() {
        super.initListener()
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData
            .observe(this, Observer { event ->
                when (event?.action) {
                    "SimpleTextHolder_click" -> {
                        event.data?.let { it ->
                            if (it is CommonMoreHolderBean) {
                                // searchType is compared as text against each status bean. For
                                // example, a searchType of 3 checks only the bean whose status is
                                // "3" and unchecks every other TrademarkStatusBean.
                                val searchType = it.searchType
                                LoggerUtil.logger.logDebug(
                                    "SimpleTextHolder",
                                    "SimpleTextHolder-->${it.searchType}"
                                )
                                getFilterViewImpl().getFilterData()?.let { it ->
                                    it.navList?.forEach { navBean ->
                                        navBean.filterViewList.forEach { data ->
                                            if (data is TrademarkStatusBean) {
                                                data.checked =
                                                    data.status == (searchType.toString())
                                            }
                                        }
                                        // The refresh and the confirmData update sit inside the
                                        // navList loop, so they run once for every nav bean rather
                                        // than once per click.
                                        getFilterViewImpl().getFilterData()?.let {
                                            getFilterViewImpl().refreshFilterData(it)
                                        }
                                        // Assigning confirmData pushes the updated filter to its
                                        // observers, just as a user confirmation of the filter
                                        // would.
                                        getFragmentViewModel(
                                            this,
                                            FilterViewModel::class.java
                                        ).confirmData.value =
                                            getFilterViewImpl().getFilterData()
                                    }
                                }
                            }
                        }
                    }
                }

            })
    }

    override fun onInit() {
        super.onInit()
        SearchCommonPresenterImplWithFilter(
            getFilterViewImpl(),
                    this,
            PatentProgressDataSourceImpl(requireActivity().application, searchContentType),
            saveHistory = false
        )
        // Sets the search box hint text for the service progress search.
        searchCustomized(SearchCustomizedBean(hitString = getString(R.string.qzd_service_progress_search_hint_str)))
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        try {
            // Input that parseIntOrDefault cannot parse yields 100. Any exception it throws is
            // rethrown as IllegalArgumentException, and the original cause is not attached.
            searchContentType = CheckUtils.parseIntOrDefault(resultType, 100)
        } catch (e: Exception) {
            throw IllegalArgumentException("searchType error")
        }
    }

    override fun clickItem(data: HolderBean?) {
        super.clickItem(data)
        (data as? PatentProgressQureyBean)?.apply {
            caseId?.let {//专利案件编号
                PatentDetailActivity.start(requireActivity(), it, this@apply.type)
            }
        }
    }

}
