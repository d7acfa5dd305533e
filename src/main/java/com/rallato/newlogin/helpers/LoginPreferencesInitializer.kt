/*
 * Supplies the SharedPreferences named "app_login" from PrefsUtils, as a function object that can
 * serve as a lazy initializer.
 */
package com.rallato.newlogin.helpers

import android.content.SharedPreferences
import com.rallato.clientapp.vendor.utils.PrefsUtils

internal object LoginPreferencesInitializer : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return PrefsUtils.instance.getSharedPreferences("app_login")
    }
}
