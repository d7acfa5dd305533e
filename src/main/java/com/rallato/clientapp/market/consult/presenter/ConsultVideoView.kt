/*
 * Declares what the video screen can display: a toast, empty, loading error, detail, video error
 * or credential. Each state call takes a state view and an id, and the detail and credential calls
 * also carry the optional preview flag.
 */
package com.rallato.clientapp.market.consult.presenter

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

interface ConsultVideoView : Detachable {

    fun showToast(message: String)
    fun showEmpty(stateView: StateViewApi, id: String)
    fun showLoadingError(stateView: StateViewApi, id: String)
    fun showVideoDetail(stateView: StateViewApi, id: String, preview: Boolean?)
    fun showVideoError(stateView: StateViewApi, id: String, message: String?)
    fun showVideoCredential(stateView: StateViewApi, id: String, videoId: String, preview: Boolean?)

}
