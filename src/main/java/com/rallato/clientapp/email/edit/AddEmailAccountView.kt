/*
 * Declares the add-account view contract, whose one extra call shows a state popup along with the
 * mail id and password it concerns.
 */
package com.rallato.clientapp.email.edit

import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.LifecycleMarker
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface AddEmailAccountView : Detachable, LifecycleMarker, StateMarker {
    fun showStateView(stateViewPopup: StateViewPopup, mailId: String, password: String)
}
