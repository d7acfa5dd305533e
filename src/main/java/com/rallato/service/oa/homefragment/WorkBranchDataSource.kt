package com.rallato.service.oa.homefragment

import com.rallato.service.oa.homefragment.bean.AllApplicationBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 *
 * 跟后端交互的 数据层接口
 *
 */

public interface WorkBranchDataSource : ViewMarker{
    /**
     *
     * 获取所有的应用 分组列表
     *
     */
    fun getAllApplicationList(): Observable<List<AllApplicationBean>>
}
