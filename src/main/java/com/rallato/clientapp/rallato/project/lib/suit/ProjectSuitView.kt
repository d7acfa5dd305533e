package com.rallato.clientapp.rallato.project.lib.suit

import android.content.Context
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

/**
 * 项目库 UI模块
 */
interface ProjectSuitView: Detachable, StateMarker {

    /**
     * 创建状态容器: 加载中等
     */
    fun bindState(stateApi: StateViewApi, context: Context)

    /**
     * 显示项目
     */
    fun showProjects(stateApi: StateViewApi, pgdHelper: PagingDataHelper, filter: FilterNavListBean, keywords: String, region: String, sort: String)

    /**
     * 显示过滤查询结果
     */
    fun showFilteredProjects(stateApi: StateViewApi, filter: FilterNavListBean, keywords: String, region: String, sort: String)
}
