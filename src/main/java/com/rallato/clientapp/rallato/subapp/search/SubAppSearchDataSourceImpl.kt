/*
 * Fetches sub-application search results for a keyword. It puts the key and the paging parameters
 * into one map and posts it as JSON. The response is converted into a wrapper bean, passed through
 * the paging helper, and reduced to its item list. Finally, the key is marked in each item using
 * the theme color.
 */
package com.rallato.clientapp.rallato.subapp.search

import android.app.Application
import android.graphics.Color
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.clientapp.rallato.common.utils.bindMarkStrColorNoDown
import com.rallato.clientapp.rallato.subapp.search.bean.SubAppQueryBean
import io.reactivex.Observable

class SubAppSearchDataSourceImpl(application: Application) :
    SearchCommonDataSource<SubAppQueryBean>(application, 29) {

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<SubAppQueryBean>> {
        val map = HashMap<String, String>()
        map["searchKey"] = searchKey
        pagingDataHelper.addPageParams(map)
        // bindPagingData is applied to the whole wrapper, and map strips it down to data only
        // afterwards, so the paging helper works on the full response.
        val observable = api().postJson("/qzd-bff-app/qzd/v1/app/application/getSearchApplication", map)
            .convertTo(SubAppQueryBean.SubAppQueryWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .map { it.data }
        // Color.parseColor throws IllegalArgumentException if the theme color string cannot be
        // parsed as a color.
        return observable.bindMarkStrColorNoDown(searchKey, Color.parseColor(AppMetaData.getThemeColor()))
    }
}
