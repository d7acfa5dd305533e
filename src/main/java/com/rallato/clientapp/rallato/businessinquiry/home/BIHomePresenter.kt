/*
 * Declares the home presenter contract: loading hot keywords on request, with the request bound to
 * the given state view.
 */
package com.rallato.clientapp.rallato.businessinquiry.home

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface BIHomePresenter : Detachable, StateMarker{
    /**
     * 商机热词
     */
    fun postBusinessHotKey(stateView:IStateView)
}
