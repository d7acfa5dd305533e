package com.rallato.clientapp.rallato.serviceprogress.copyright.list

import android.arch.lifecycle.Observer
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.widget.filterview.FilterViewModel
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.bean.CommonMoreHolderBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImplWithFilter
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragmentWithFilter
import com.rallato.clientapp.rallato.serviceprogress.copyright.list.bean.CopyrightProgressQureyBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent

/**
 * 版权服务进度：按案件状态筛选的案件列表（搜索类型 41）。
 */
@Route(path = "/rallato/progress/CopyrightServiceProgressFragment")
class CopyrightServiceProgressFragment : SearchResultFragmentWithFilter<HolderBean>() {

    /**
     * Built lazily the first time the base class reads it.
     */
    override val stateViewBean: StateViewBean by lazy {
        StateViewBean(R.mipmap.state_view_empty_bg, R.string.state_view_empty_str)
    }

    /** The status the list opens with; 100 is every status. */
    private var searchContentType: Int = 100

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // This runs before onInit, which passes the parsed status to the data source; a resultType
        // that does not parse leaves 100.
        searchContentType = CheckUtils.parseIntOrDefault(resultType, 100)
    }

    override fun onInit() {
        super.onInit()
        // The presenter is built with saveHistory set to false and is not kept in a field.
        SearchCommonPresenterImplWithFilter(
            getFilterViewImpl(),
            this,
            CopyrightProgressDataSourceImpl(requireActivity().application, searchContentType),
            saveHistory = false
        )
        // Replaces the search box hint with the service-progress text.
        searchCustomized(SearchCustomizedBean(hitString = getString(R.string.qzd_service_progress_search_hint_str)))
    }

    override fun initData() {
        super.initData()
        // Starts the first load by asking the parent's CommonSearchViewModel to search
        // curSearchKey rather than calling the presenter directly.
        getViewModelByParent(this, CommonSearchViewModel::class.java).doSearch(curSearchKey)
    }

    override fun initListener() {
        super.initListener()
        // "查看更多" under a status group switches the filter to that status.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
            val more = event?.data as? CommonMoreHolderBean ?: return@Observer
            // Only CommonMoreHolderBean data with this action gets through; other events on the
            // shared SimpleViewModel are ignored.
            if (event.action != "SimpleTextHolder_click") return@Observer
            // With no filter data yet there is nothing to switch, so the click does nothing.
            val filterData = getFilterViewImpl().getFilterData() ?: return@Observer
            // Every TrademarkStatusBean in every nav group is rechecked, and only the one whose
            // status equals searchType as text stays checked. For example, a searchType of 3
            // checks status "3" and unchecks all the others.
            filterData.navList.forEach { navBean ->
                navBean.filterViewList.forEach { item ->
                    if (item is TrademarkStatusBean) item.checked = item.status == more.searchType.toString()
                }
            }
            // The view is redrawn first; confirmData then publishes the same filter on the
            // fragment's FilterViewModel for its observers.
            getFilterViewImpl().refreshFilterData(filterData)
            getFragmentViewModel(this, FilterViewModel::class.java).confirmData.value = filterData
        })
    }

    override fun clickItem(data: HolderBean?) {
        super.clickItem(data)
        (data as? CopyrightProgressQureyBean)?.let { bean ->
            bean.caseId?.let { QzdRouterHelper.openCopyrightDetail(requireActivity(), it, bean.type) }
        }
    }
}
