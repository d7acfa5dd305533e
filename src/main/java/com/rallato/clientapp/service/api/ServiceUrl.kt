/*
 * Chooses the H5 host for the enterprise or pro side and builds page URLs on it. getBaseUrl picks
 * one of the two host functions from app metadata. buildUrl appends caller pairs plus
 * RouterHelper's token and signature, while buildJsonUrl turns a JSON object nested under "json"
 * into query parameters.
 */
package com.rallato.clientapp.service.api

import android.content.Context
import android.net.Uri
import com.rallato.clientapp.common.common.router.RouterHelper
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import org.json.JSONObject

object ServiceUrl {

/**
 * A saved custom URL wins whenever the custom switch is on and useCustomUrl is true. With the
 * switch off, "quaryTest2" gives the test host and any unknown type falls back to the dev host.
 */
fun getEnterpriseHost(
    type: String,
    useCustomUrl: Boolean = true
) =
    if (SharePreferencesManager.getCustomBaseUrlOpen() && useCustomUrl)
        SharePreferencesManager.getCustomH5ServiceSaasUrl()
    else
        when (type) {
            "release" -> "https://h5-ent.example"
            "pre_release" -> "https://h5-ent-pre.example"
            "quaryTest", "quaryTest2" -> "https://h5-ent-test.example"
            "debug" -> "https://h5-ent-dev.example"
            else -> "https://h5-ent-dev.example"
        }


/**
 * Uses the same rule as getEnterpriseHost over the pro table, and reads the same custom URL, so
 * with the switch on both functions return one value.
 */
fun getProHost(type: String, useCustomUrl: Boolean = true) =
    if (SharePreferencesManager.getCustomBaseUrlOpen() && useCustomUrl)
        SharePreferencesManager.getCustomH5ServiceSaasUrl()
    else
        when (type) {
            "release" -> "https://h5-pro.example"
            "pre_release" -> "https://h5-pro-pre.example"
            "quaryTest", "quaryTest2" -> "https://h5-pro-test.example"
            "debug" -> "https://h5-pro-dev.example"
            else -> "https://h5-pro-dev.example"
        }

/**
 * Always asks for "release", so the result is that side's release host unless the custom URL
 * switch is on.
 */
fun getBaseUrl(context: Context): String {
    return if (AppMetaData.isEnterpriseHost(context)) {
        getEnterpriseHost("release");
    } else {
        getProHost("release");
    }
}

/**
 * 构建H5页面地址，添加通用的参数
 * 参数中增加了token与签名
 */
@Suppress("ReplaceSingleLineLet")
fun buildUrl(hostWithScheme: String, path: String, vararg query: Pair<String, String>): String {
    // path() replaces any path already in hostWithScheme. Caller pairs come first, then token and
    // signature; a caller pair named "token" is appended alongside, not replaced.
    return Uri.parse(hostWithScheme)
        .buildUpon()
        .path(path)
        .apply {
            query.toList().plus(
                listOf(
                    "token" to RouterHelper.getInstance().getToken(),
                    "signature" to RouterHelper.getInstance().getSignature()
                )
            ).forEach {
                appendQueryParameter(it.first, it.second)
            }
        }
        .build()
        .toString()
}

fun buildJsonUrl(hostWithScheme: String, path: String, query: String?): String {
    // The whole query is parsed before the null check inside apply, so text that is not a JSON
    // object throws JSONException here.
    val mQuery = JSONObject(query)
    return Uri.parse(hostWithScheme)
        .buildUpon()
        .path(path)
        .apply {
            // Only the string under "json" is expanded into parameters; other top-level keys are
            // ignored, and a missing "json" key adds no parameters.
            val mString = mQuery.optString("json")
            query?.let {
                // The "json" value must itself be JSON object text. For example,
                // {"json":"{\"id\":7}"} appends id=7.
                if (mString.isNotEmpty()) {
                    val json: JSONObject?
                    json = JSONObject(mString)

                    val iter = json.keys()
                    while (iter.hasNext()) {
                        val key = iter.next()
                        val value = json.get(key)
                        // Each value goes through toString, so a nested object or array is
                        // appended as its JSON text.
                        appendQueryParameter(key, value.toString())
                    }
                }
            }
        }
        .build()
        .toString()
}
}
