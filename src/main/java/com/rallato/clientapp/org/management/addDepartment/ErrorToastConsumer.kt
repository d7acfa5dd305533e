/*
 * Turns a failed request into a short toast of the error message.
 */
package com.rallato.clientapp.org.management.addDepartment

import android.content.Context
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import io.reactivex.functions.Consumer

internal class ErrorToastConsumer(private val context: Context) : Consumer<Throwable> {
    /**
     * Only an ApiException shows its msg; any other throwable is swallowed without a toast.
     */
    override fun accept(throwable: Throwable) {
        (throwable as? ApiException)?.let { exception ->
            ToastUtils.showShortToastIfContextValid(context, exception.msg)
        }
    }
}
