package com.rallato.clientapp.market.project.presenter

import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.market.project.bean.ProjectBuyItemBean

/** Wire types of the government-support project list. */
interface IProjectBuyContract {
    /** One page of projects. */
    class ProjectBuyItemListWrapperBean : ListBean<ProjectBuyItemBean>()
}
