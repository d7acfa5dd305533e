/*
 * Supplies, through an ARouter provider route, the result handler a scan screen uses when it scans
 * to add a contact, built by QzdResultHandlerAddExtContact.create for whichever activity asks.
 */
package com.rallato.clientapp

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.utils.QzdResultHandlerAddExtContact
import com.rallato.clientapp.widget.qrcode.IQzdResultHandler
import com.rallato.clientapp.widget.qrcode.IQzdResultHandlerCreater

/** The scan page's handler when it scans to add a contact (getAddContactHandlerCreater): QzdResultHandlerAddExtContact. */
@Route(path = "/app/provider/QzdAddContactResultHandlerCreater")
class QzdAddContactResultHandlerCreater : IQzdResultHandlerCreater {
    override fun createIQzdResultHandler(activity: Activity): IQzdResultHandler = QzdResultHandlerAddExtContact.create(activity)

    /**
     * Needs no setup when ARouter initialises the provider, since it keeps no state.
     */
    override fun init(context: Context?) {}
}
