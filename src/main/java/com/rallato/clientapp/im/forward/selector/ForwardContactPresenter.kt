/*
 * Defines the presenter contract for a keyword search of forward contacts, with an optional state
 * view.
 */
package com.rallato.clientapp.im.forward.selector

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

// Presenter：业务执行者
interface ForwardContactPresenter : Detachable {
    fun searchForwardContacts(keyword: String, iStateView: IStateView?)
}
