package com.rallato.clientapp.widget.update

import com.rallato.clientapp.update.bean.ApkVersion
import com.rallato.clientapp.vendor.utils.PrefsUtils
import com.rallato.clientapp.versionupdate.ApkUpdateSharePreferencesManager

/**
 * Acts on what a version check asks of the logged-in user.
 */
object VersionUpdateChecker {

    /** Logs the user out. */
    interface LoginOutListener {
        fun onLoginOut()
    }

    /**
     * When the offered version asks for a new login and this request (version code and login flag) has
     * not been acted on yet, it is remembered and [listener] logs the user out; true in that case.
     */
    @JvmStatic
    fun refreshLoginIfNeeded(version: ApkVersion?, listener: LoginOutListener): Boolean {
        if (version == null || !version.isRefreshToken) {
            return false
        }
        val prefs = ApkUpdateSharePreferencesManager().apkUpdateSharePreferencesManager
        val request = "${version.versionCode}-${version.anewLoginFlag}"
        if (request == PrefsUtils.get(prefs, ApkUpdateSharePreferencesManager.refreshKey, "0-0")) {
            return false
        }
        PrefsUtils.put(prefs, ApkUpdateSharePreferencesManager.refreshKey, request)
        listener.onLoginOut()
        return true
    }
}
