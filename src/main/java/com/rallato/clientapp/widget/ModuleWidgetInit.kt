/*
 * At shoot time, and only in the main process, starts third-party services: the X5 web engine with
 * a callback, iFlytek speech, and a LocationHelper.
 */
package com.rallato.clientapp.widget

import android.app.Application
import com.eastwood.common.autoinject.IAutoBowArrow
import com.iflytek.cloud.SpeechUtility
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.vendor.utils.isMainProcess
import com.rallato.clientapp.widget.location.LocationHelper
import com.tencent.smtt.sdk.QbSdk

class ModuleWidgetInit(private val application: Application) : IAutoBowArrow {

    override fun shoot() {

        if (application.isMainProcess()) {
            //初始化X5
            QbSdk.initX5Environment(application, X5PreInitCallback())
            // The speech parameter is "appid=" followed by the value AppMetaData reads for
            // com.speech.app_key.
            var param =
                "appid=" + AppMetaData.readMetaData(application, "com.speech.app_key")
            SpeechUtility.createUtility(application, param)
            LocationHelper(application)
        }
    }

}
