package com.rallato.clientapp.rallato.project.lib.suit

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.rallato.project.bean.BaseRegionBean
import com.rallato.clientapp.rallato.project.bean.ProjectFilterBean
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 项目库 model模块
 */
interface ProjectSuitModel: ViewMarker {
    /**
     * 获取项目库页面区域的数据
     */
    val regions: Observable<BaseRegionBean>

    /**
     * 获取项目库页面筛选盒子中的数据
     */
    val filters: Observable<ProjectFilterBean>

    /**
     * 通过选择的筛选条件查询项目信息
     */
    fun queryProjects(pgdHelper: PagingDataHelper, filter: FilterNavListBean, keywords: String, region: String, sort: String): Observable<out List<ProjectInQueryBean>>

    /**
     * 通过选择的筛选条件查询项目信息
     */
    fun queryProjectsByFilter(filter: FilterNavListBean, keywords: String, region: String, sort: String): Observable<out List<ProjectInQueryBean>>

    /**
     * 获取项目数
     */
    fun observeCount(): Observable<Int>
}
