package com.rallato.clientapp.rallato.copyright.search.datasource

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.clientapp.rallato.copyright.search.bean.CopyrightInQueryBean
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable

/**
 * isShowHighLight is a public var, so a change made after construction affects the next response
 * to arrive.
 */
class CopyrightSearchDataSourceImpl(application: Application,
                                   private val isSaveSearchKeyToAll: Boolean,
                                   private var isItemRootClick: Boolean, //item父布局是否可点击
                                   var isShowHighLight: Boolean //是否显示高亮
)
    : SearchCommonDataSource<CopyrightInQueryBean>(application, 15) {

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<CopyrightInQueryBean>> {
        val param = hashMapOf(
            Pair("content", searchKey)
        )
        enterpriseName?.let {
            param["enterpriseName"] = it
        }
        // Page parameters are merged into the same map, so they are sent in one body with content
        // and enterpriseName.
        pagingDataHelper.addPageParams(param)
        return api().postJson("/qzd-bff-app/qzd/v1/copyright/zhichan/copyrightList", param)
            .toBean(CopyrightInQueryBean.CopyrightInQueryWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
                .flatMap { data ->
                    if (!isItemRootClick) {
                        // Records are changed in place before emission, so the page reaches the
                        // list already adjusted.
                        data.data.records.forEach {
                            it.refreshViewHolderModel(false)
                        }
                    }
                    if (!isShowHighLight) {
                        data.data.records.forEach {
                            it.refreshIsShowHighLight(false)
                        }
                    }
                    // fromArray with one list emits the whole page as a single item, which matches
                    // the List return type.
                    Observable.fromArray(data.data.records)
                }
    }

    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        // When enabled, the keyword is written to the shared history too. The SearchItem returned
        // always comes from the superclass save.
        if (isSaveSearchKeyToAll) {
            saveSearchKeyToAll(searchKey)
        }
        return super.saveHistorySearchKey(searchKey)
    }
}
