/*
 * ARouter provider that builds a scan result handler bound to an activity.
 */
package com.rallato.clientapp.widget.qrcode

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

interface IQzdResultHandlerCreater: IProvider {
    fun createIQzdResultHandler(activity: Activity): IQzdResultHandler
}
