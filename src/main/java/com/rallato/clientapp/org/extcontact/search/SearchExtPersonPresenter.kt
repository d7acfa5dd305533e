/*
 * Presenter contract for the external-person search. showResult receives the search key together
 * with a StateViewApi, and the presenter is Detachable.
 */
package com.rallato.clientapp.org.extcontact.search

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface SearchExtPersonPresenter : Detachable, StateMarker {
    fun showResult(searchKey: String, stareView: StateViewApi)
}
