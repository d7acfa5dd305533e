/*
 * Declares a detachable presenter that switches a state view among its loading, empty, error and
 * content states.
 */
package com.rallato.clientapp.fragments.qzdfragment.persenter

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

interface HomePresenter : Detachable {
    /**
     * The state view is nullable, so implementations must accept null.
     */
    fun showLoadingState(stateView: StateViewApi?)

    fun showEmptyState(stateView: StateViewApi?)

    fun showErrorState(stateView: StateViewApi?)

    fun showContentState(stateView: StateViewApi?)
}
