/*
 * Implements IMeProvider and registers it with ARouter under "/me/MeProviderImpl". This lets code
 * outside the module reach the me screens through that route. Three methods start activities with
 * explicit intents, while feedback goes through the route-based helper.
 */
package com.rallato.clientapp.me.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.me.IMeProvider
import com.rallato.clientapp.me.MeInfoActivity
import com.rallato.clientapp.me.MeSettingActivity
import com.rallato.clientapp.me.format.MeRouterHelper
import com.rallato.clientapp.me.setting.MeSettingDeveloperActivity

@Route(path = "/me/MeProviderImpl")
class MeProviderImpl : IMeProvider {

    /**
     * Left empty: this provider opens screens only on request and has nothing to prepare.
     */
    override fun init(context: Context) {

    }

    override fun openMeInfo(context: Activity) {
        context.startActivity(Intent(context, MeInfoActivity::class.java))
    }

    override fun openSettings(context: Activity) {
        context.startActivity(Intent(context, MeSettingActivity::class.java))
    }

    override fun openDeveloperSettings(context: Activity) {
        context.startActivity(Intent(context, MeSettingDeveloperActivity::class.java))
    }

    /**
     * Feedback opens its home page through MeRouterHelper, unlike the other screens here, which
     * use direct intents.
     */
    override fun openFeedback(context: Activity) {
        MeRouterHelper.openFeedbackHome(context)
    }

}
