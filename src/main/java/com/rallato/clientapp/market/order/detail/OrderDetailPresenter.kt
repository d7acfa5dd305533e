/*
 * Declares the detail screen's presenter calls; each takes a nullable state view plus the order
 * number or numbers to send.
 */
package com.rallato.clientapp.market.order.detail

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface OrderDetailPresenter :Detachable, StateMarker{
    fun reqOrderDetailInfo(stateView: IStateView?, orderNumber:String)

    fun reqValidateOrder(stateView: IStateView?,orderNumbers:List<String>)
}
