package com.rallato.clientapp.common.common

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Paging of a list shown in a RecyclerView inside a SmartRefreshLayout: a pull to refresh starts again
 * at page 1 and calls [onRefresh] (or [onLoadMore] when there is none); scrolling past
 * [preloadCoefficient] of the last page loads the next one through [onLoadMore].
 */
class PagingDataHelper @JvmOverloads constructor(
    private val smartRefreshLayout: SmartRefreshLayout?,
    private var pageSize: Int = 10,
    val preloadCoefficient: Float = 0.5f,
    val recyclerView: RecyclerView?,
    private val onRefresh: (() -> Unit)? = null,
    private val onLoadMore: () -> Unit
) : BasePagingDataHelper(pageSize) {

    init {
        smartRefreshLayout?.setOnRefreshListener {
            reset()
            setSavedPage(0)
            setLoadingMore(false)
            setRefreshing(true)
            (onRefresh ?: onLoadMore).invoke()
        }
        smartRefreshLayout?.setEnableLoadMore(false)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val lastVisible = (view.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
                if (dy <= 0 || lastVisible < getPageSize() * (getCurrentPage() - 1 + preloadCoefficient)) return
                if (isLoadingMore() || isRefreshing() || !hasNextPage()) return
                setLoadingMore(true)
                setSavedPage(getCurrentPage())
                setCurrentPage(getCurrentPage() + 1)
                onLoadMore()
            }
        })
    }

    override fun getPageSize(): Int = pageSize

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    override fun finishRefresh() {
        smartRefreshLayout?.finishRefresh()
        setRefreshing(false)
    }
}
