/*
 * Declares the search queries a home search runs against a data source. Each takes a possibly null
 * key and returns an RxJava Observable of result lists. The home presenter zips these queries into
 * two batches.
 */
package com.rallato.clientapp.rallato.home

import com.rallato.clientapp.common.container.search.SearchDataSource
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import io.reactivex.Observable

interface HomeSearchDataSource : SearchDataSource {

    fun queryPatents(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryTrademarks(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryCopyrights(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryJudgments(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryJournals(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryStandards(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryLaws(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryReviewDecisions(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    /**
     * Unlike the other queries, this one emits ProjectInQueryBean lists, which the presenter zips
     * alongside the common-data lists.
     */
    fun queryProjects(searchKey: String?): Observable<out List<ProjectInQueryBean>>

    fun queryAdminPenalties(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

}
