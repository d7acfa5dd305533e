/*
 * Declares the workbench data calls on top of the schedule data source: case statistics with
 * refresh and local-cache flags, the pending approval count as a string, and the OA application
 * list, each delivered as an RxJava Observable.
 */
package com.rallato.clientapp.fragments.workbenchfragment.persenter

import com.rallato.clientapp.bean.appbean.BaseAppBean
import com.rallato.clientapp.fragments.workbenchfragment.bean.CaseShowCountBean
import com.rallato.work.schedule.persenter.ScheduleDataSource
import io.reactivex.Observable

interface WorkBenchDataSource : ScheduleDataSource {

    /***
     * 统计信息
     */
    fun getCaseShowData(isRefresh: Boolean, isLocal: Boolean): Observable<CaseShowCountBean>


    /***
     * 获取审批数量
     */
    fun getApproveNum(): Observable<String>

    /**
     * 获取OA应用
     */
    fun getOaApplication(): Observable<List<BaseAppBean>>
}
