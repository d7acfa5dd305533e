package com.rallato.clientapp.rallato.home

import com.rallato.clientapp.common.container.search.SearchDataSource
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import io.reactivex.Observable

/**
 * Each query returns an Observable of one result list for the given key; the presenter zips them,
 * so each should emit, or a group shows nothing.
 */
interface HomeSearchDataSource : SearchDataSource {

    fun queryItemsO(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryItemsV(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryItemsM(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryItemsS(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryItemsQ(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryItemsP(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryItemsL(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    fun queryItemsR(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

    /**
     * Unlike the others, this yields project beans rather than ICommonData items.
     */
    fun queryProjects(searchKey: String?): Observable<out List<ProjectInQueryBean>>

    fun queryItemsK(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>>

}
