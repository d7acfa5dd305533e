/*
 * Supplies, through an ARouter provider route, the default scan result handler, which
 * QzdResultHandler.create builds for whichever activity asks.
 */
package com.rallato.clientapp

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.utils.QzdResultHandler
import com.rallato.clientapp.widget.qrcode.IQzdResultHandler
import com.rallato.clientapp.widget.qrcode.IQzdResultHandlerCreater

/** The scan page's default result handler (getResultHandlerCreater): QzdResultHandler. */
@Route(path = "/app/provider/QzdResultHandlerCreater")
class QzdResultHandlerCreater : IQzdResultHandlerCreater {
    override fun createIQzdResultHandler(activity: Activity): IQzdResultHandler = QzdResultHandler.create(activity)

    /**
     * Empty, because the provider keeps no state, so ARouter's initialisation has nothing to set
     * up.
     */
    override fun init(context: Context?) {}
}
