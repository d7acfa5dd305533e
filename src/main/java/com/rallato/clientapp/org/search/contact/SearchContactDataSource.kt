/*
 * Contract for the data source behind contact search: a keyword plus optional paging state yields
 * an Observable list of matching users.
 */
package com.rallato.clientapp.org.search.contact

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.container.search.SearchDataSource
import com.rallato.clientapp.org.search.contact.bean.UserSimpleInfoModel
import io.reactivex.Observable

interface SearchContactDataSource : SearchDataSource {
    fun reqDoSearch(keyword: String, paging: PagingDataHelper?): Observable<List<UserSimpleInfoModel>>
}
