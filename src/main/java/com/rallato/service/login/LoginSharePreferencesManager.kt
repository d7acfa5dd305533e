/*
 * Gives lazy access to the "app_login" preferences obtained from PrefsUtils.
 */
package com.rallato.service.login

import android.content.SharedPreferences
import com.rallato.clientapp.vendor.utils.PrefsUtils

class LoginSharePreferencesManager {
    /**
     * Fetched on first read for each manager instance, not at construction.
     */
    val loginSharePreferencesManager: SharedPreferences by lazy { PrefsUtils.getInstance("app_login") }

    companion object
}
