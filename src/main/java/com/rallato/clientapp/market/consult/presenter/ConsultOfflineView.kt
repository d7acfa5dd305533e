/*
 * Declares what the offline lecture screen must show, either the detail or an error, each against
 * a state view and an id.
 */
package com.rallato.clientapp.market.consult.presenter

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

interface ConsultOfflineView : Detachable {
    fun showDetail(stateView: StateViewApi, id: String, preview: Boolean?)
    fun showDetailError(stateView: StateViewApi, id: String, message: String?)
}
