/*
 * Extension functions that tie an RxJava Observable to a page state view: loading on subscribe, a
 * state chosen from each emitted item, an error state on failure, and hiding the loader at the
 * end. Both views are held through weak references. Each state change after subscribe first
 * requires the message view to report a ready context, so a null message view leaves only the
 * loading calls active.
 */
package com.rallato.clientapp.common.common

import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.WBean
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import io.reactivex.Observable
import java.lang.ref.WeakReference

/**
 * 显示空视图
 */
fun showStateEmpty(stateView: StateViewApi?, isEmpty: Boolean) = applyStateEmpty(stateView, isEmpty)

/**
 * Only the boolean picks which state call is made; a null view makes either branch a no-op.
 */
private fun applyStateEmpty(stateView: StateViewApi?, isEmpty: Boolean) {
    if (isEmpty) {
        stateView?.showError()
    } else {
        stateView?.showNetworkError()
    }
}

/** The same binding called with the observable first, as the mail presenters and the profile page call it. */
@JvmName("bindStateViewOf")
fun <T> bindStateView(observable: Observable<T>, stateView: StateViewApi?, messageView: MessageView?): Observable<T> =
    observable.bindStateView(stateView, messageView)

/**
 * 绑定页面状态view
 */
fun <T> Observable<T>.bindStateView(
    stateView: StateViewApi?,
    messageView: MessageView?
): Observable<T> {
    // Weak references keep the returned stream from holding the views alive after the page is
    // gone, so each callback re-reads them and may get null.
    val stateViewRef: WeakReference<StateViewApi?> = WeakReference(stateView)
    val messageViewRef = WeakReference(messageView)
    // Without a state view nothing is attached and the source comes back unchanged.
    if (stateView != null) {
        return this
            .doOnSubscribe { stateViewRef.get()?.showLoading() }
            .doOnNext {
                //判断view是否存在
                if (messageViewRef.get()?.isContextReady() != true) return@doOnNext

                when (it) {
                    is ListBean<*> -> {
                        // A paged list counts as empty only on its first page, so an empty later
                        // page keeps the current state.
                        showStateEmpty(
                            stateViewRef.get(),
                            it.data.isFirstPage && it.data.records.isEmpty()
                        )
                    }
                    is Bean2<*> -> {
                        showStateEmpty(stateViewRef.get(), it.data.isEmpty())
                    }
                    is List<*> -> {
                        showStateEmpty(stateViewRef.get(), it.isEmpty())
                    }
                    is WBean -> {
                        showStateEmpty(stateViewRef.get(), it.isEmpty())
                    }
                    is Map<*, *> -> {
                        showStateEmpty(stateViewRef.get(), it.isEmpty())
                    }
                    else -> {
                        // Any other item type is treated as non-empty.
                        showStateEmpty(stateViewRef.get(), false)
                    }
                }
            }
            .doOnError {
                //判断view是否存在
                if (messageViewRef.get()?.isContextReady() != true) return@doOnError
                // Codes 103 and 107 get their own state calls; every other API code goes to
                // showApiError.
                if (it is ApiException) {
                    when (it.code) {
                        103 -> {
                            stateViewRef.get()?.showContent()
                        }

                        107 -> {
                            stateViewRef.get()?.restoreState()
                        }

                        else -> {
                            stateViewRef.get()?.showApiError(it)
                        }
                    }
                } else {
                    // Failures that are not ApiException are wrapped as code 1000, with the
                    // original message appended.
                    stateViewRef.get()?.showApiError(
                        ApiException(
                            1000,
                            "未知错误 - ${it.message}"
                        )
                    )
                }
            }
            .doFinally {
                // Runs on completion, error or disposal and, unlike the other callbacks, skips the
                // context check.
                stateViewRef.get()?.hideLoading()
            }
    }
    return this
}
