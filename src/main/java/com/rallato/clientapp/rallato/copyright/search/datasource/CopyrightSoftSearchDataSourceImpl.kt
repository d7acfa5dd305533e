package com.rallato.clientapp.rallato.copyright.search.datasource

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.clientapp.rallato.copyright.search.bean.CopyrightSoftInQueryBean
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable

/**
 * Both flags are fixed at construction, so changing the click behaviour needs a new instance.
 */
class CopyrightSoftSearchDataSourceImpl(application: Application,
                                   private val isSaveSearchKeyToAll: Boolean,
                                   private val isItemRootClick: Boolean) //item父布局是否可点击
    : SearchCommonDataSource<CopyrightSoftInQueryBean>(application, 15) {

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<CopyrightSoftInQueryBean>> {
        val param = hashMapOf(
                Pair("content", searchKey)
        )
        enterpriseName?.let {
            param["enterpriseName"] = it
        }
        pagingDataHelper.addPageParams(param)
        return api().postJson("/qzd-bff-app/qzd/v1/copyright/zhichan/softwareCopyrightList", param)
            .toBean(CopyrightSoftInQueryBean.CopyrightSoftInQueryWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
                .flatMap { data ->
                    if (!isItemRootClick) {
                        // Records are changed in place before emission, so no item reaches the
                        // list still clickable at the root.
                        data.data.records.forEach {
                            it.refreshViewHolderModel(false)
                        }
                    }
                    // The whole page is emitted as a single list item.
                    Observable.fromArray(data.data.records)
                }
    }

    /**
     * When enabled, the keyword is also written to the shared history. The returned SearchItem
     * comes from the superclass save.
     */
    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        if (isSaveSearchKeyToAll) {
            saveSearchKeyToAll(searchKey)
        }
        return super.saveHistorySearchKey(searchKey)
    }
}
