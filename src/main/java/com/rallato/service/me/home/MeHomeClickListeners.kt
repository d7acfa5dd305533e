package com.rallato.service.me.home

import android.support.v4.app.Fragment
import android.view.View
import com.rallato.clientapp.me.MeProviderService
import com.rallato.clientapp.vendor.utils.ClickUtils

/** The me tab's profile header: opens the user's information. */
class InfoClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick()) return
        MeProviderService.getMeProvider().openMeInfo(fragment.requireActivity())
    }
}

/** The me tab's settings icon: opens the settings. */
class SettingClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick()) return
        MeProviderService.getMeProvider().openSettings(fragment.requireActivity())
    }
}
