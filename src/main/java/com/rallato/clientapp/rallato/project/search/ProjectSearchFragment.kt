/*
 * Plugs the project library into the generic filtered search page. On init it builds a presenter
 * that joins the fragment's filter view, the fragment itself and a project data source, and a tap
 * on a result opens that project's detail.
 */
package com.rallato.clientapp.rallato.project.search

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImplWithFilter
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragmentWithFilter
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.rallato.clientapp.rallato.project.util.ProjectCommonUtil

/**
 * 项目库搜索：按级别等条件筛选政策项目，点击一条打开项目详情。
 */
@Route(path = "/rallato/ProjectSearchFragment")
class ProjectSearchFragment : SearchResultFragmentWithFilter<ProjectInQueryBean>() {

    override fun onInit() {
        super.onInit()
        // The presenter is built here but not kept in a field. The data source gets a flag that is
        // true only when resultType equals "search_in_home_qzd", plus a fixed true.
        SearchCommonPresenterImplWithFilter(
            getFilterViewImpl(),
            this,
            ProjectSearchDataSourceImpl(requireActivity().application, resultType == "search_in_home_qzd", true)
        )
    }

    override fun clickItem(data: ProjectInQueryBean?) {
        super.clickItem(data)
        // A null item opens nothing; otherwise its id, name and matching rate go to the detail.
        data?.let { ProjectCommonUtil.openProjectDetail(requireContext(), it.projectId, it.projectName, it.matchingRate) }
    }
}
