/*
 * Triggers loading of the next page as a RecyclerView is scrolled. The constructor attaches a
 * scroll listener. Once the last visible row passes a threshold, the listener raises loadingMore,
 * advances currentPage through loadNextPage and calls onLoadMore. bindPagingData later clears
 * loadingMore and refreshing when the request ends.
 */
package com.rallato.clientapp.common.common

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class PagingDataSingleRecyclerViewHelper(
    private val pageSize2: Int = 10,
    val preloadCoefficient: Float = 0.5F,
    private val recyclerView: RecyclerView,
    onLoadMore: () -> Unit
) : BasePagingDataHelper(pageSize2) {

    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun getPageSize(): Int = pageSize2

    init {
        scrollListener = scrollListener ?: ScrollListener(recyclerView, this, onLoadMore).apply {
            recyclerView.addOnScrollListener(this)
        }
    }

    private class ScrollListener(
        private val recyclerView: RecyclerView,
        private val helper: PagingDataSingleRecyclerViewHelper,
        private val onLoadMore: () -> Unit
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)

            val layoutManager = recyclerView.layoutManager
            val lastVisiblePos = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
            val toTop = view?.canScrollVertically(-1) ?: true

            // With pageSize 10, currentPage 1 and coefficient 0.5, the threshold is 10*(0+0.5)=5,
            // so loading starts once position 6 is visible. toTop is true while the list can still
            // scroll up.
            if (lastVisiblePos > helper.getPageSize() * (helper.getCurrentPage() - 1 + helper.preloadCoefficient) && toTop) {
                if (helper.isLoadingMore())
                    return
                helper.setLoadingMore(true)
                if (!helper.isRefreshing()) {
                    helper.doLoadMore(onLoadMore)
                    helper.setRefreshing(true)
                }
            }
        }
    }

    private fun doLoadMore(onLoadMore: () -> Unit) {
        if (loadNextPage()) {
            onLoadMore()
        }
    }

    /**
     * Saves the current page before advancing so that a failed request can restore it, and returns
     * false once currentPage reaches pages.
     */
    fun loadNextPage(): Boolean {
        return if (hasNextPage()) {
            setSavedPage(getCurrentPage())
            setCurrentPage(getCurrentPage() + 1)
            true
        } else {
            false
        }
    }
}
