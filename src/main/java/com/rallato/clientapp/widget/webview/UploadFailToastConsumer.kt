/*
 * Shows the same fixed upload-failure toast for every error, ignoring its type and message; null
 * is accepted.
 */
package com.rallato.clientapp.widget.webview

import android.support.v4.app.FragmentActivity
import com.rallato.clientapp.vendor.utils.showShortToastIfContextValid
import io.reactivex.functions.Consumer

class UploadFailToastConsumer(private val activity: FragmentActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        showShortToastIfContextValid(activity, "上传失败,请检查网络情况")
    }
}
