/*
 * Opens the common search screen preset for an in-company search. ServerApplySearchResultView
 * treats that result type as one that loads no hot keywords.
 */
package com.rallato.clientapp.rallato.serverapply

import android.content.Context
import com.rallato.clientapp.common.common.QzdRouterHelper

/**
 * 用于跳转公司搜索页，搜索输入类型固定为 search_in_company_by_title
 */
class ServerApplySkipUtil {
    companion object {
        /**
         * earCode is passed through as enterpriseName. The title and company fields are empty and
         * isOnlyOne is set.
         */
        fun startCompanySearch(context: Context, searchResultPageType:Int,earCode:String){
            val route = QzdRouterHelper.buildSearchRoute(
                searchType = searchResultPageType,
                actionBarTitle = "", enterpriseName = earCode,
                resultStyle = "search_in_company_by_title",
                innerSearchType = null, companyJson = "", companyKeyNo = "",
                isOnlyOne = true , isSelectedModel = false
            )
            QzdRouterHelper.openCommonSearch(context, route, "", false, isDefault = true)
        }
    }
}
