/*
 * View contract the presenter drives: it is detachable and can show either a full state page with
 * a button label or a popup message.
 */
package com.rallato.clientapp.email.create.password

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface CreateQZDMailPasswordView : Detachable, StateMarker {

    fun showStatePage(stateView: StateViewApi, title: String, message: String, btnMsg: String)

    fun showMessage(popup: StateViewPopup, title: String, message: String)
}
