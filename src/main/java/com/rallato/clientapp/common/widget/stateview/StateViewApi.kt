/*
 * Contract for a view switching between content, loading, empty and error states, configured by
 * StateViewBean.
 */
package com.rallato.clientapp.common.widget.stateview

import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException

interface StateViewApi {

    /**
     * Returns StateViewApi, like setOnRetryListener, so configuration calls can chain.
     */
    fun withStateViewBean(stateViewBean: StateViewBean): StateViewApi

    fun showContent()

    fun showError()

    fun showNetworkError()

    fun showApiError(e: ApiException?)

    fun showEmpty()

    fun showLoading()

    /** Loading is over, whatever the result. */
    fun hideLoading()

    fun setOnRetryListener(listener: IStateViewListener): StateViewApi

    fun restoreState()
}
