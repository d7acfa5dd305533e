/*
 * Exposes the login SharedPreferences, fetched on first access through LoginPreferencesInitializer
 * and then cached.
 */
package com.rallato.newlogin.helpers

import android.content.SharedPreferences

class LoginSharePreferencesManager {
    val loginSharePreferencesManager: SharedPreferences by lazy(LoginPreferencesInitializer)

    companion object
}
