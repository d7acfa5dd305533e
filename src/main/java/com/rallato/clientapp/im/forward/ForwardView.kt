/*
 * Declares a detachable component that loads conversations, either fresh or refreshed, into a
 * state view.
 */
package com.rallato.clientapp.im.forward

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface ForwardView : Detachable, StateMarker {
    fun loadConversations(isRefresh: Boolean, stateView: StateViewApi)
}
