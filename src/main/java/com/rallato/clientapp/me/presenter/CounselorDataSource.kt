package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 顾问的数据源的接口，在此添加需要的方法
 *
 */
internal interface CounselorDataSource : ViewMarker {
    /**
     * 根据不同条件查询顾问信息
     *
     * @param TYPE_BY 查询条件
     *
     * @param counselorBy 需要根据条件查询的数据
     */
    fun queryCounselorBean(counselorBy: String, phoneOrUid: String, TYPE_BY: String): Observable<ICounselorContract.CounselorBeanWrapperBean>


    /**
     * 根据专业方向查询顾问列表
     *
     * @param queryType 专业方向的类型
     */
    fun queryCounselorItems(queryType: Int, pagingDataHelper: PagingDataHelper): Observable<ICounselorContract.CounselorItemWrapperBean>

}
