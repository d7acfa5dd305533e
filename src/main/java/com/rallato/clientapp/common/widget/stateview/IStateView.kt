package com.rallato.clientapp.common.widget.stateview

import android.view.View
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException

/**
 * The state of a page's content: loading, shown, empty, failed (no network, no permission, not logged
 * in). A state view is put in the place of its target view (inject) and tells its listener what it
 * shows. The StateViewApi calls map onto these states.
 */
interface IStateView : StateViewApi {

    fun showStateLoading()

    fun showStateEmpty() {}

    fun showStateNormal() {}

    fun showStateReLogin() {}

    fun showStateNoPermission() {}

    fun showStateLogin() {}

    fun showStateError(exception: ApiException)

    /** The request is over (whatever its result): loading stops. */
    fun doFinally()

    /** Puts the state view in the place of target; offsetY sizes it (see StateViewHolder). */
    fun inject(target: View, offsetY: Float?): IStateView

    fun addIStateViewListener(iStateViewListener: IStateViewListener): IStateView

    fun performRefreshData(data: StateViewBean?): IStateView

    override fun withStateViewBean(stateViewBean: StateViewBean): StateViewApi = performRefreshData(stateViewBean)

    override fun showContent() = showStateNormal()

    override fun showError() = showStateEmpty()

    /** Its callers (a non-empty load in bindStateView, a loaded web page, a search whose sections answered) mean the content. */
    override fun showNetworkError() = showStateNormal()

    override fun showApiError(e: ApiException?) = showStateError(e ?: ApiException(1000, "未知错误"))

    override fun showEmpty() = showStateEmpty()

    override fun showLoading() = showStateLoading()

    override fun hideLoading() = doFinally()

    override fun setOnRetryListener(listener: IStateViewListener): StateViewApi = addIStateViewListener(listener)

    override fun restoreState() = showStateNormal()
}
