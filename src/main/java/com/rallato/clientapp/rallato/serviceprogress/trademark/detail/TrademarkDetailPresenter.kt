/*
 * Declares the one load call the fragment makes, passing its state view, case code and type.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.detail

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

interface TrademarkDetailPresenter : Detachable {
    fun loadTrademarkDetail(stateView: StateViewApi, caseCode: String, type: String)
}
