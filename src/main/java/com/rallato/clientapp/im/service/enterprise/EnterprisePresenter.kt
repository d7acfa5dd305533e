/*
 * Declares the presenter call that loads the enterprise list while driving the given state view.
 */
package com.rallato.clientapp.im.service.enterprise

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface EnterprisePresenter : Detachable, StateMarker {
    fun pullEnterpriseListData(stateView: StateViewApi)
}
