/*
 * Tracks paging state for a list request: the page being requested, the page to fall back to, and
 * the page count and item total reported by the server. Callers write the current page and page
 * size into request parameter maps. bindPagingData then feeds each ListBean reply into
 * updatePagingInfo and restores savedPage on error. The refreshing and loadingMore flags gate
 * load-more triggers.
 */
package com.rallato.clientapp.common.common

open class BasePagingDataHelper(private var pageSize: Int) {
    //当前页
    private var currentPage = 1
    //加载下一页前的页码，加载出错时恢复
    private var savedPage = 0
    //总页数
    private var pages = 1
    //数据总条目数
    private var total = 0

    @Volatile
    private var refreshing = false

    private var loading = false

    @Volatile
    private var loadingMore = false

    open fun getPageSize(): Int {
        throw NullPointerException()
    }

    open fun updatePagingInfo(currentPage: Int, pages: Int, total: Int) {
        this.currentPage = currentPage
        this.pages = pages
        this.total = total
    }

    fun getCurrentPage(): Int = currentPage

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    fun getSavedPage(): Int = savedPage

    fun setSavedPage(savedPage: Int) {
        this.savedPage = savedPage
    }

    fun getPages(): Int = pages

    fun getTotal(): Int = total

    /**
     * With currentPage 2 and pages 3 this is true; once the server reports currentPage equal to
     * pages it turns false.
     */
    fun hasNextPage(): Boolean = currentPage < pages

    fun isFirstPage(): Boolean = currentPage == 1

    fun isRefreshing(): Boolean = refreshing

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    fun isLoading(): Boolean = loading

    fun isLoadingMore(): Boolean = loadingMore

    fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
    }

    fun reset() {
        currentPage = 1
        pages = 1
        total = 0
    }

    open fun finishRefresh() {
    }

    /**
     * Each add method reads getPageSize, so it works only through a subclass that overrides it,
     * because the base version throws.
     */
    fun addPageParams(map: MutableMap<String, String>): MutableMap<String, String> {
        map["currentPage"] = currentPage.toString()
        map["pageSize"] = getPageSize().toString()
        return map
    }

    fun addLegacyPageParams(map: MutableMap<String, String>): MutableMap<String, String> {
        map["current"] = currentPage.toString()
        map["pageSize"] = getPageSize().toString()
        return map
    }

    fun addPageParamsObject(map: MutableMap<String, Any>): MutableMap<String, Any> {
        map["currentPage"] = currentPage.toString()
        map["pageSize"] = getPageSize().toString()
        return map
    }
}
