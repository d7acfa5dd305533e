package com.rallato.clientapp.common.market

import com.alibaba.android.arouter.facade.template.IProvider
import com.rallato.clientapp.common.market.bean.ProjectEvaluateWrapperBean

import io.reactivex.Observable

/**
 * 市场模块路由接口
 */
interface IMarketProvider : IProvider {

    /**
     * 查询是否已完成项目评估
     */
    fun queryIsDoneProjectEvaluate(): Observable<ProjectEvaluateWrapperBean>
}
