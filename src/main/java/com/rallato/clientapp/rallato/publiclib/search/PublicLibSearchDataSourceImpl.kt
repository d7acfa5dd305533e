/*
 * Supplies data for a search page over companies, projects and topics, and only its filter request
 * builds anything. reqFilterData makes one filter bar locally, with no network call: three options
 * coded "1", "2" and "3", one line group, laid out horizontally. searchContentType picks the
 * option that gets a true flag: 5, 6 or 7 for the first, second or third. The base class is built
 * with the application and the number 5.
 */
package com.rallato.clientapp.rallato.publiclib.search

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.filterview.FilterNavBean
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
import com.rallato.clientapp.common.widget.filterview.filterNavGroupHorizontalMetaData
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContractWithFilter
import com.rallato.clientapp.rallato.publiclib.search.bean.CompanyDetailBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import io.reactivex.Observable

/**
 * searchContentType is mutable and is read only when a filter request is subscribed, so a change
 * before subscribing changes which option is flagged.
 */
class PublicLibSearchDataSourceImpl(application: Application, var searchContentType: Int) :
    SearchCommonDataSource<HolderBean>(
        application,
        5
    ), SearchResultContractWithFilter.DataSource<HolderBean>, PulicLibSearchResultContract.DataSource {

    override fun reqCompanyInfoData(): Observable<out CompanyDetailBean.CompanyDetailWrapperBean> {
        TODO("not implemented")
    }

    override fun reqFilterData(): Observable<FilterNavGroupBean> {
        // fromCallable defers building the list until subscription, and any exception thrown while
        // building goes to the subscriber's error path.
        return Observable.fromCallable {
            // The third argument is true for at most one entry: with searchContentType 6 only "项目"
            // is true, and with a value outside 5..7 all three are false.
            val list = listOf<TrademarkStatusBean>(
                TrademarkStatusBean("公司", "1", searchContentType == 5),
                TrademarkStatusBean(
                    "项目",
                    "2",
                    searchContentType == 6
                ),
                TrademarkStatusBean("课题", "3", searchContentType == 7)
            )

            // The group has exactly one line holding all three options.
            FilterNavGroupBean(
                mutableListOf(
                    FilterNavBean(
                        list,
                        com.rallato.clientapp.common.widget.filterview.filterNavLineMetaData
                    )
                ),
                filterNavGroupHorizontalMetaData
            )
        }
    }

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        filterGroupTitleBean: FilterNavGroupBean,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<HolderBean>> {
        TODO("not implemented")
    }

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<HolderBean>> {
        TODO("not implemented")
    }
}
