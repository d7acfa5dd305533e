/*
 * Shows the project service-progress list as a filterable search result page. onBeforeCreate turns
 * resultType into searchContentType, initData hands it to ProjectProgressDataSourceImpl through
 * the presenter and sets the search hint, and onInit runs a search for the current key through the
 * parent's CommonSearchViewModel. Tapping a row opens the detail screen for its caseId.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.list

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImplWithFilter
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragmentWithFilter
import com.rallato.clientapp.rallato.serviceprogress.project.detail.ProjectProgressDetailActivity
import com.rallato.clientapp.rallato.serviceprogress.project.list.bean.ProjectProgressItemBean
import com.rallato.clientapp.vendor.utils.StringUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent

/**
 * 展示项目：服务进度 列表页面
 */
@Route(path = "/rallato/progress/ProjectServiceProgressFragment")
class ProjectServiceProgressFragment : SearchResultFragmentWithFilter<HolderBean>() {

    override fun onInit() {
        super.onInit()
        val viewModel = getViewModelByParent(
                CommonSearchViewModel::class.java
        )
        viewModel.doSearch(curSearchKey) // the list asks at once, as its patent, trademark and finance siblings do
    }

    override fun initData() {
        //设置数据请求
        SearchCommonPresenterImplWithFilter(getFilterViewImpl(), this, ProjectProgressDataSourceImpl(requireActivity().application, searchContentType), false)
        // made before the base's initData, which asks it for the hot search keys
        super.initData()

        //设置搜索框的数据
        searchCustomized(SearchCustomizedBean(hitString = resources.getString(R.string.project_progress_title_str)))
    }

    /**
     * Defaults to 100, the same value the data source treats as sending no caseStatus.
     */
    private var searchContentType = 100

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Unparsable resultType falls back to 100 and a minus sign is dropped, e.g. "-3" gives 3;
        // the data source receives the value this holds when initData runs.
        searchContentType = Math.abs(StringUtils.parseIntOrDefault(resultType, 100))
    }

    override fun clickItem(data: HolderBean?) {
        super.clickItem(data)
        // Treats rows as ProjectProgressItemBean, the type the data source returns; a null bean or
        // caseId opens nothing.
        data?.let {
            (it as ProjectProgressItemBean).caseId?.let { caseId ->
                ProjectProgressDetailActivity.start(
                        requireActivity(), caseId
                )
            }
        }
    }

    /**
     * Built on first use, then the same empty-state image and text are reused.
     */
    override val stateViewBean: StateViewBean by lazy {
        StateViewBean(R.mipmap.state_view_empty_bg, R.string.state_view_empty_str)
    }
}
