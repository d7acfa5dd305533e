package com.rallato.clientapp.rallato.common.searchresult

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.container.search.SearchDataSource
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.mvp.FilterDataSource
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import io.reactivex.Observable

/**
 * Description: 搜索有筛选框的界面基本数据接口
 */
interface SearchResultFilterDataSource<ITEM_DATA : HolderMetaDataProvider> :
    SearchDataSource, SearchResultDataSource<ITEM_DATA>, FilterDataSource {
    //搜索数据的model方法
    fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        filterGroupTitleBean: FilterNavListBean,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<ITEM_DATA>>
}
