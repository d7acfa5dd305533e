/*
 * Toasts the error's toString(), which includes its class name, through
 * showShortToastIfContextValid.
 */
package com.rallato.clientapp.widget.webview

import android.support.v4.app.FragmentActivity
import com.rallato.clientapp.vendor.utils.showShortToastIfContextValid
import io.reactivex.functions.Consumer

class ToastErrorConsumer(private val activity: FragmentActivity) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            showShortToastIfContextValid(activity, t.toString())
        }
    }
