/*
 * Defines the page's presenter: it can be detached, carries state, and requests order details.
 */
package com.rallato.clientapp.market.pay

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface EnterpriseTransfersPresenter : Detachable,StateMarker {

    fun requestOrderDetailList(stateView: StateViewApi?,orderNumbers: String)

}
