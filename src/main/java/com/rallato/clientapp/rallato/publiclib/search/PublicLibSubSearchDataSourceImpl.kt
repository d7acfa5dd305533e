/*
 * Builds the request for a public library search, posts it as JSON and turns the response into a
 * plain list of PubicLibVo records. The searchContentType value is sent as the search type and
 * also picks which display title on each record gets the search key highlighted. The locate flag
 * and the region codes come from static state on PublicLibSearchFragment, so that state must be
 * set before reqSearchData is called.
 */
package com.rallato.clientapp.rallato.publiclib.search

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as asBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.clientapp.rallato.publiclib.search.bean.PubicLibVo
import com.rallato.clientapp.vendor.utils.AvatarUtils
import io.reactivex.Observable
import io.reactivex.functions.Function

class PublicLibSubSearchDataSourceImpl(
    application: Application,
    var searchContentType: String
) : SearchCommonDataSource<PubicLibVo>(application, 5) {

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<PubicLibVo>> {
        val params = hashMapOf<String, String>()
        params.put("searchKey", searchKey)
        params.put("searchType", searchContentType)
        // The flag is read at request time, so each page request uses whatever value the fragment
        // holds at that moment.
        val locateFlag = PublicLibSearchFragment.staticSearchType
        params.put("locateFlag", locateFlag.toString())
        PublicLibSearchFragment.selectedCompanyDetail?.apply {
            // Only flags 1 and 2 add region filters, and each code is added only when it is
            // non-null. With flag 0, for example, or with no selected company, the search is sent
            // without province, city or district.
            if (locateFlag == 2 || locateFlag == 1) {
                provinceCode?.let { params["province"] = it }
                cityCode?.let { params["city"] = it }
                countyCode?.let { params["district"] = it }
            }
        }
        // The page parameters go into the same map, so every request carries the current paging
        // position.
        pagingDataHelper.addPageParams(params)
        return api().postJson("/qzd-bff-app/qzd/v1/publicitylib/searchPublicityList", params)
            .asBean(PubicLibVo.PubicLibVoWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .doOnNext {
                // Type "1" highlights the firm name into comTitle, "2" the item name into
                // proJetTitle, and "3" the headline into taskTitle. Any other type leaves all
                // titles unset.
                when (searchContentType) {
                    "1" -> {
                        // This runs in doOnNext, so the titles are set on the records before the
                        // map step unwraps them.
                        for (publicVo in it.data.records) {
                            publicVo.comTitle = AvatarUtils.highlight(
                                publicVo.firmName?.trim(),
                                searchKey,
                                application.resources.getColor(R.color.common_3e59cc)
                            )
                        }
                    }
                    "2" -> {
                        for (publicVo in it.data.records) {
                            publicVo.proJetTitle = AvatarUtils.highlight(
                                publicVo.itemName?.trim(),
                                searchKey,
                                application.resources.getColor(R.color.common_3e59cc)
                            )
                        }
                    }
                    "3" -> {
                        for (publicVo in it.data.records) {
                            publicVo.taskTitle = AvatarUtils.highlight(
                                publicVo.headline?.trim(),
                                searchKey,
                                application.resources.getColor(R.color.common_3e59cc)
                            )

                        }
                    }
                }
            }
            .map(Function {
                // Only data.records is emitted, so subscribers receive the list without its
                // wrapper.
                it.data.records
            })
    }
}
