/*
 * Builds the ordered request body for a merchant login call. The body holds the account, then
 * either a password or an SMS code chosen by isNormal, then device and app fields, a millisecond
 * timestamp and a fixed signatureKey.
 */
package com.rallato.service.login.network.login

import android.content.Context
import com.rallato.clientapp.vendor.utils.getDeviceId as getImei
import com.rallato.clientapp.vendor.utils.getVersionName

class HttpRequestHelper{
    companion object {
        fun buildParams(application: Context,userName: String, pwdOrSms: String?,isNormal: Boolean): Map<String, String> {
            val params: MutableMap<String, String> = LinkedHashMap()
            params["account"] = userName
            // If pwdOrSms is null or empty, no credential key is added at all, so the map carries
            // only the account and the device fields.
            if (isNormal) {
                if (!pwdOrSms.isNullOrEmpty()) {
                    params["password"] = pwdOrSms
                }
            } else {
                if (!pwdOrSms.isNullOrEmpty()) {
                    params["smsCode"] = pwdOrSms
                }
            }
            params["imei"] = application.getImei()
            params["platform"] = 8.toString()
            params["version"] = getVersionName(application)
            params["time"] = System.currentTimeMillis().toString()
            params["signatureKey"] = "1"
            return params
        }
    }
}
