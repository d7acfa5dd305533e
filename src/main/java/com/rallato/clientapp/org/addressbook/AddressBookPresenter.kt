/*
 * Requests the user's department organisation, reporting load progress through the given state
 * view.
 */
package com.rallato.clientapp.org.addressbook

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

interface AddressBookPresenter : Detachable {
    fun getUserDepartmentOrg(viewState: IStateView)
}
