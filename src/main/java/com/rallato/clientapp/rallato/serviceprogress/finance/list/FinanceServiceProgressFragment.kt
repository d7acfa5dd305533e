/*
 * Shows finance-service progress as a filterable search-result screen. onBeforeCreate reads the
 * requested status into searchContentType. initData wires a presenter to a
 * FinanceProgressDataSourceImpl built with that status. onInit starts a search on the parent's
 * shared view model, and tapping a record opens its project progress detail.
 */
package com.rallato.clientapp.rallato.serviceprogress.finance.list

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImplWithFilter
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragmentWithFilter
import com.rallato.clientapp.rallato.serviceprogress.finance.list.bean.FinanceProgressItemBean
import com.rallato.clientapp.rallato.serviceprogress.project.detail.ProjectProgressDetailActivity
import com.rallato.clientapp.vendor.utils.parseIntOrDefault
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import kotlin.math.abs

/**
 * 金融服务进度
 */
@Route(path = "/rallato/progress/FinanceServiceProgressFragment")
class FinanceServiceProgressFragment :
    SearchResultFragmentWithFilter<HolderBean>() {

    /**
     * Status code for the filter; 100 stands for all statuses and is left out of the request.
     */
    private var searchContentType = 100

    override fun onInit() {
        super.onInit()

        getViewModelByParent(
            this,
            CommonSearchViewModel::class.java
        ).doSearch(curSearchKey)
    }

    override fun initData() {
        // The Int is copied into the data source here, so searchContentType has to be set in
        // onBeforeCreate first; later changes do not reach it.
        SearchCommonPresenterImplWithFilter(
            getFilterViewImpl(), this,
            FinanceProgressDataSourceImpl(requireActivity().application, searchContentType),
            saveHistory = false
        )
        // made before the base's initData, which asks it for the hot search keys
        super.initData()

        searchCustomized(
            SearchCustomizedBean(
                hitString = resources.getString(R.string.project_progress_title_str)
            )
        )
    }

    /**
     * abs turns a resultType of -5 into 5, and a missing or unparsable resultType falls back to
     * 100.
     */
    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)

        // 解析状态类型, 默认为 100
        searchContentType = abs(resultType.parseIntOrDefault(100))
    }

    /**
     * 点击列表项
     */
    override fun clickItem(data: HolderBean?) {
        super.clickItem(data)
        (data as FinanceProgressItemBean?)?.caseId?.let {
            ProjectProgressDetailActivity.start(
                requireActivity(),
                it
            )
        }
    }

    /**
     * Built on first access, giving the image and text shown when the list is empty.
     */
    override val stateViewBean by lazy {
        StateViewBean(
            R.mipmap.state_view_empty_bg,
            R.string.state_view_empty_str
        )
    }
}
