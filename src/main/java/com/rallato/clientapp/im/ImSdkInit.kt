/*
 * Hands the Application to the QimSdk singleton through setApplication whenever shoot runs.
 */
package com.rallato.clientapp.im

import android.app.Application
import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.qim.QimSdk

/**
 * Description: 消息初始化
 */
class ImSdkInit(private val application: Application) : IAutoBowArrow {
    override fun shoot() {
        QimSdk.getInstance().setApplication(application)
    }
}
