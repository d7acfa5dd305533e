/*
 * Fetches the popular search words for business search type 16 from the backend. It reads the
 * reply as a HotSearchWrapperBean and turns it into search key items through hotMap.
 */
package com.rallato.clientapp.rallato.businessinquiry.home

import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.rallato.common.bean.HotSearchBean
import com.rallato.clientapp.rallato.common.utils.hotMap
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable

/**
 * 工商查询首页的数据：工商（搜索类型 16）的热门搜索词。
 */
class BIHomeDataSourceImpl : IBaseDataSourceImpl(), BIHomeDataSource {
    override fun reqBusinessHotKey(): Observable<List<SearchKeyItemBean>> {
        return api().get("/qzd-bff-app/qzd/v1/search/getPopularSearchList", mapOf("searchType" to "16"))
            .toBean(HotSearchBean.HotSearchWrapperBean::class.java)
            .hotMap().map<List<SearchKeyItemBean>> { it }
    }
}
