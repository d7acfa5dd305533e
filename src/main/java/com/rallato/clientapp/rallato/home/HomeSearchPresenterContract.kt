/*
 * Presenter contract for the home search: two search entry points, each taking a key and an
 * optional state view, on top of the shared search presenter and state marker.
 */
package com.rallato.clientapp.rallato.home

import com.rallato.clientapp.common.container.search.SearchPresenter
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface HomeSearchPresenterContract : SearchPresenter, StateMarker {

    fun postDoSearchFirst(searchKey: String, iStateView: IStateView?)

    fun postDoSearchSecond(searchKey: String, iStateView: IStateView?)
}
