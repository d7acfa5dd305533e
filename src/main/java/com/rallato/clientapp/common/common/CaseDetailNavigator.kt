package com.rallato.clientapp.common.common

import android.content.Context

/**
 * Opens a public-library case detail (a publicity card in customer-service chat): libType 5/6/7
 * picks the library, caseType is the search type the detail screen queries with.
 */
object CaseDetailNavigator {

    fun jumpToCase(context: Context, libType: Int, caseName: String, caseType: Int, adCode: String?) {
        QzdRouterHelper.openPubliclibDetail(context, libType, caseName, caseType, adCode)
    }
}
