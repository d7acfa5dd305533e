/*
 * Presenter contract that starts a market product search for a given key and product type code.
 */
package com.rallato.clientapp.market.service

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface CommonMarketSearchPresenter : Detachable, StateMarker {

    /**
     * iStateView may be null when no state view is bound to the search.
     */
    fun postDoSearch(
        searchKey: String,
        productTypeCode: String,
        pagingDataHelper: PagingDataHelper,
        iStateView: IStateView?
    )
}
