/*
 * Holds the route path of the unified search result page and exposes it through getPaths.
 */
package com.rallato.clientapp.common.common

interface SearchRouterConstants {

    companion object {
        //搜索结果页统一路由
        private val MAIN_SEARCH_PATHS = arrayOf("/common/search/MainSearchResultMultiLinear")

        fun getPaths(): Array<String> {
            return MAIN_SEARCH_PATHS
        }
    }
}
