package com.rallato.clientapp.common.widget.stateview

import android.view.View

/**
 * Hears what a state view shows; every callback does nothing unless overridden.
 */
interface IStateViewListener {
    fun onInject(target: View) {}

    fun onShowLoading() {}

    fun onShowContent() {}

    fun onShowEmpty() {}

    fun onShowError() {}

    fun onShowNetworkError() {}

    fun onShowNoNetwork() {}

    fun onShowNoPermission() {}

    fun onShowLogin() {}

    fun onEmpty() {}

    fun onError() {}

    fun onNetworkError() {}

    /** The popup state view's name for [onShowContent]. */
    fun onContent() = onShowContent()

    fun onRestoreState() {}

    fun onException() {}
}

/** A listener to extend with only the callbacks wanted. */
open class StateViewListener : IStateViewListener
