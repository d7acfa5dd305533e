package com.rallato.clientapp.common.common.provider

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * ARouter provider invoked when an app entry is clicked.
 */
interface IAppClickProvide : IProvider {

    /**
     * Handles a click on an app entry
     * @param appClickData data of the clicked app
     */
    fun appClickAction(context: Activity, appClickData: AppInfo)

}
