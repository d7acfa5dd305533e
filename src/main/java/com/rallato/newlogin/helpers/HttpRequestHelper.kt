/*
 * Builds the string parameters for a login request from the account, a password or SMS code, and
 * device and app details.
 */
package com.rallato.newlogin.helpers

import android.content.Context
import com.rallato.clientapp.vendor.utils.getDeviceId as getImei
import com.rallato.clientapp.vendor.utils.getVersionName

class HttpRequestHelper {
    companion object {

        fun buildLoginParams(application: Context, userName: String, secret: String?, isPasswordLogin: Boolean): Map<String, String> {
            return mutableMapOf<String, String>().apply {
                put("account", userName)
                // The flag picks password or smsCode as the key; a null or empty secret adds
                // neither.
                if (isPasswordLogin) {
                    if (!secret.isNullOrEmpty()) {
                        put("password", secret)
                    }
                } else {
                    if (!secret.isNullOrEmpty()) {
                        put("smsCode", secret)
                    }
                }
                put("imei", application.getImei())
                put("platform", 0.toString())
                put("version", application.getVersionName())
                put("time", System.currentTimeMillis().toString())
                // The same value that selects signing mode 1 when it is sent as the signatureKey
                // header.
                put("signatureKey", "1")
            }
        }
    }
}
