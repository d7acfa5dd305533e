/*
 * Supplies paged review-decision search results and can also copy each saved search key into a
 * shared history. The search builds a content query, optionally scoped to an enterprise, posts it
 * and emits the unwrapped records.
 */
package com.rallato.clientapp.rallato.reviewdecision

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as asBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.clientapp.rallato.reviewdecision.search.bean.ReviewDecisionInQueryBean
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable
import java.util.HashMap

/**
 * <pre>
 *     desc   : 智能审查搜索
 * </pre>
 */
class ReviewDecisionSearchDataSourceImpl(application: Application, private val isSaveSearchKeyToAll: Boolean) :
    SearchCommonDataSource<ReviewDecisionInQueryBean>(application, 17) {

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<ReviewDecisionInQueryBean>> {
        val params = HashMap<String, String>()
        params["content"] = searchKey
        // No enterpriseName key is sent when the name is null, so the search is not scoped to a
        // company.
        enterpriseName?.let { params["enterpriseName"] = it }
        pagingDataHelper.addPageParams(params)
        val url = "/qzd-bff-app/qzd/v1/decision/zhichan/list"
        // fromArray gets one List argument, so the stream emits the whole records list as a single
        // item per page.
        return api().postJson(url, params).asBean(ReviewDecisionInQueryBean.ReviewDecisionInQueryWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .flatMap { Observable.fromArray(it.data.records) }
    }

    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        // With the flag set, the key is first written to the shared history and then saved here;
        // the returned item is always the base class result.
        if (isSaveSearchKeyToAll) {
            saveSearchKeyToAll(searchKey)
        }
        return super.saveHistorySearchKey(searchKey)
    }
}
