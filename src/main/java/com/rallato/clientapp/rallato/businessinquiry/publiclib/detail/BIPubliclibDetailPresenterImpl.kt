/*
 * Loads one page of publicity records and hands them to the view as a list of holder metadata.
 * loadPublicityDetail asks the data source for a page built from the search key, search type,
 * filter group and sort choice. It ties the stream to the paging helper and the state view, then
 * maps the wrapper's records through DetailRecordMapper and passes the result to showCityList. The
 * subscription is kept in compositeDisposable, which comes from the base presenter.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.detail

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.DefaultCityBean
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.PublicityDetailBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * 公示查询
 */
class BIPubliclibDetailPresenterImpl(
    view: DetailListView,
    dataSource: DetailModel
) :
    IBasePresenterImpl<DetailListView, DetailModel>(view, dataSource),
    DetailView {

    override fun loadPublicityDetail(
        searchKey: String?, searchType: Int?, filterNavGroup: FilterNavListBean?,
        sortBy: DefaultCityBean, pagingDataHelper: PagingDataHelper, iStateView: StateViewApi
    ) {
        // Paging and state-view binding sit before the map step, so they work on the raw wrapper
        // response rather than on the mapped list.
        mDataSource.fetchPublicityDetail(
            searchKey,
            searchType,
            filterNavGroup,
            sortBy,
            pagingDataHelper
        )
            .bindPagingData(pagingDataHelper)
            .bindStateView(iStateView, view)
            .map(DetailRecordMapper(searchType))
            .subscribe(
                Consumer { view?.showCityList(it) },
                ApiErrorConsumer
            )
            .add2Composite(compositeDisposable)
    }

    /**
     * searchType is captured when the mapper is built, so every record in the page is converted
     * for the search that requested it.
     */
    private class DetailRecordMapper(val searchType: Int?) :
        Function<PublicityDetailBean.PublicityDetailWrapperBean, List<HolderMetaDataProvider>> {
        override fun apply(t: PublicityDetailBean.PublicityDetailWrapperBean): List<HolderMetaDataProvider> {
            val metas = mutableListOf<HolderMetaDataProvider>()
            t.data.records.forEach {
                // A null searchType falls back to 0, and conversionDetails runs before the record
                // is added, so the view only receives converted records.
                it.conversionDetails(searchType ?: 0)
                // Each record is added as it is, which means PublicityDetailBean itself serves as
                // the holder metadata.
                metas.add(it)
            }
            return metas
        }
    }

    // 错误仅作类型判断，不做进一步处理
    private object ApiErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            val apiError = t is ApiException
        }
    }

}
