package com.rallato.clientapp.rallato.project.lib.suit

import com.rallato.clientapp.rallato.project.bean.BaseRegionBean
import com.rallato.clientapp.rallato.project.bean.ProjectFilterBean
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 项目库 页面presenter模块
 */
interface ProjectSuitPresenter: PresenterOwner<ProjectSuitView>, MessageView {
    /**
     * 在UI显示项目库页面区域的数据
     */
    fun showRegions(regions: BaseRegionBean)

    /**
     * 在UI显示项目库页面过滤盒子中的数据
     */
    fun showFilters(filters: ProjectFilterBean)

    /**
     * 在UI显示项目列表数据
     */
    fun showProjectList(list: List<ProjectInQueryBean>)

    /**
     * 在UI追加显示项目列表数据
     */
    fun appendProjectList(list: List<ProjectInQueryBean>)
}
