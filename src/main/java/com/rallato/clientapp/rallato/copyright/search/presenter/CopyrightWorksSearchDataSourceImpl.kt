package com.rallato.clientapp.rallato.copyright.search.presenter

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.clientapp.rallato.copyright.search.bean.CopyrightWorksInQueryBean
import com.rallato.clientapp.rallato.copyright.search.bean.CopyrightWorksInQueryBean.CopyrightWorksInQueryWrapperBean
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable

/**
 * 版权作品搜索数据源
 */
class CopyrightWorksSearchDataSourceImpl(
        application: Application,
        private val isSaveSearchKeyToAll: Boolean,
        private val isItemRootClick: Boolean = false
) :
    SearchCommonDataSource<CopyrightWorksInQueryBean>(application, 15) {

    /**
     * Builds the request body from the key, the optional enterprise name and the helper's paging
     * fields, then maps the response to its records.
     */
    override fun reqSearchData(searchKey: String, enterpriseName: String?, pagingDataHelper: PagingDataHelper): Observable<out List<CopyrightWorksInQueryBean>> {
        val params = HashMap<String, String>()
        params["content"] = searchKey
        /*传递企业名称作为搜索的参数，表示在企业下面进行搜索*/
        enterpriseName?.let { params["enterpriseName"] = it }
        pagingDataHelper.addPageParams(params)
        return api().postJson("/qzd-bff-app/qzd/v1/copyright/zhichan/productionCopyrightList", params)
                .toBean(CopyrightWorksInQueryWrapperBean::class.java)
                .bindPagingData(pagingDataHelper).flatMap {
            // When isItemRootClick is false, refreshViewHolderModel(false) runs on every record;
            // the list that map returns is dropped, so only each call's effect on its record
            // counts.
            if (!isItemRootClick) it.data.records.map { bean -> bean.refreshViewHolderModel(false) }
            // fromArray receives the list as one argument, so the whole page is emitted as a
            // single item.
            Observable.fromArray(it.data.records)
        }
    }


    /**
     * When isSaveSearchKeyToAll is set, the key also goes to saveSearchKeyToAll before the parent
     * saves it; the parent's SearchItem is returned either way.
     */
    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        if (isSaveSearchKeyToAll) {
            saveSearchKeyToAll(searchKey)
        }
        return super.saveHistorySearchKey(searchKey)
    }
}
