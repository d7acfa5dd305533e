package com.rallato.clientapp.common.common

import com.rallato.clientapp.common.common.api.bean.ListBean

import io.reactivex.Observable

/**
 * With a null helper the stream is returned unchanged.
 */
fun <T> Observable<T>.bindPagingData(pagingDataHelper: BasePagingDataHelper?): Observable<T> {
    return pagingDataHelper?.let { helper ->
        this.doOnNext {
            // Only ListBean emissions carry paging info; other types just clear the refreshing
            // flag.
            if (it is ListBean<*>) {
                helper.updatePagingInfo(it.data.current, it.data.pages, it.data.total)
            }
            helper.setRefreshing(false)
        }.doOnError {
            helper.setLoadingMore(false)
            helper.finishRefresh()
            // On error the page number goes back to the one saved before loadNextPage advanced it.
            helper.setCurrentPage(helper.getSavedPage())
        }.doOnComplete {
            // loadingMore is cleared on completion as well as on error, so later scrolls can load
            // again.
            helper.setLoadingMore(false)
            helper.finishRefresh()
        }
    } ?: this
}
