/*
 * Passes each emitted string to QZDRouterHelper.openForward with the activity and true; no toast
 * is shown here.
 */
package com.rallato.clientapp.widget.webview

import android.support.v4.app.FragmentActivity
import com.rallato.clientapp.common.common.QzdRouterHelper as QZDRouterHelper
import io.reactivex.functions.Consumer

 class ToastSuccessConsumer(private val activity: FragmentActivity) : Consumer<String> {
        override fun accept(t: String) = QZDRouterHelper.openForward(activity, t, true)
    }
