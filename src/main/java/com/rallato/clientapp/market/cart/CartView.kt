/*
 * Declares what the cart screen must render through a StateViewApi: a status message with an
 * action flag, the removed ids, or an empty state.
 */
package com.rallato.clientapp.market.cart

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

/**
 * Description: View接口类
 */
interface CartView: Detachable, StateMarker {
    fun showStatusMessage(stateApi: StateViewApi, message: String, showActionInfo: Int)
    fun showRemovedIds(stateApi: StateViewApi, removedIds: List<String>)
    fun showEmptyState(stateApi: StateViewApi)
}
