/*
 * Resolves the base URL of each H5 or backend platform from an environment name and builds request
 * URLs that carry the current login credentials. Each get*Host method first checks the stored
 * custom-base-URL switch; only when it is on and useCustom is true does it return that platform's
 * stored custom URL, otherwise a when over the type string picks a fixed host, and any
 * unrecognised type takes the else branch. buildUrl is separate from the host methods: callers
 * pass it a host, a path and query pairs.
 */
package com.rallato.clientapp.common.common.url

import android.net.Uri
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.utils.SharePreferencesManager

object HostUrls {

/**
 * training环境地址
 */
private const val trainingHost: String = "https://app-training.portal.example/"

// 非release构建时返回true
@JvmStatic
fun isRelease(): Boolean = BuildConfig.FLAVOR_BUILD_TYPE != "release"


//备案平台
@JvmOverloads
@JvmStatic
fun getFilingHost(type: String, useCustom: Boolean = true): String {
    // Example: with the switch on, getFilingHost("release") returns the stored case-management
    // URL, while getFilingHost("release", false) skips the check and returns the release filing
    // host.
    if (SharePreferencesManager.getCustomBaseUrlOpen() && useCustom) return SharePreferencesManager.getCustomH5CaseManagementUrl()
    // Filing has no highCopyTest or training branch, so those types reach else and get the dev
    // host.
    return when (type) {
        "debug" -> "https://h5-filing-dev.portal.example"
        "pre_release" -> "https://h5-filing-pre.portal.example"
        "release" -> "https://h5-filing.portal.example"
        "quaryTest" -> "https://h5-filing-test.portal.example"
        "quaryTest2" -> "https://h5-filing-test2.portal.example"
        else -> "https://h5-filing-dev.portal.example"
    }
}

//mc平台
@JvmOverloads
@JvmStatic
fun getMcHost(type: String, useCustom: Boolean = true): String {
    if (SharePreferencesManager.getCustomBaseUrlOpen() && useCustom) return SharePreferencesManager.getCustomH5ConsultUrl()
    // Here highCopyTest and pre_release map to the same host.
    return when (type) {
        "debug" -> "https://h5-mc-dev.portal.example/"
        "highCopyTest" -> "https://h5-mc-pre.portal.example/"
        "pre_release" -> "https://h5-mc-pre.portal.example/"
        "release" -> "https://h5-mc.portal.example/"
        "quaryTest" -> "https://h5-mc-test.portal.example/"
        "training" -> "https://h5-mc-training.portal.example/"
        "quaryTest2" -> "https://h5-mc-test2.portal.example/"
        else -> "https://h5-mc-dev.portal.example/"
    }
}

//合同平台
@JvmOverloads
@JvmStatic
fun getContractHost(type: String, useCustom: Boolean = true): String {
    if (SharePreferencesManager.getCustomBaseUrlOpen() && useCustom) return SharePreferencesManager.getCustomH5ContractUrl()
    // Here highCopyTest resolves to the same test host as quaryTest.
    return when (type) {
        "debug" -> "https://contract-dev.portal.example/"
        "highCopyTest" -> "https://contract-test.portal.example/"
        "pre_release" -> "https://contract-pre.portal.example/"
        "release" -> "https://contract.portal.example/"
        "quaryTest" -> "https://contract-test.portal.example/"
        "training" -> "https://contract-training.portal.example/"
        "quaryTest2" -> "https://contract-test2.portal.example/"
        else -> "https://contract-dev.portal.example/"
    }
}

//CRM平台
@JvmOverloads
@JvmStatic
fun getCrmHost(type: String, useCustom: Boolean = true): String {
    if (SharePreferencesManager.getCustomBaseUrlOpen() && useCustom) return SharePreferencesManager.getCustomH5CrmUrl()
    return when (type) {
        "debug" -> "https://h5-crm-dev.portal.example/"
        "highCopyTest" -> "https://h5-crm-pre.portal.example/"
        "pre_release" -> "https://h5-crm-pre.portal.example/"
        "release" -> "https://h5-crm.portal.example/"
        "quaryTest" -> "https://h5-crm-test.portal.example/"
        "training" -> "https://h5-crm-training.portal.example/"
        "quaryTest2" -> "https://h5-crm-test2.portal.example/"
        else -> "https://h5-crm-dev.portal.example/"
    }
}

//apph5
@JvmOverloads
@JvmStatic
fun getApph5Host(type: String, useCustom: Boolean = true): String {
    if (SharePreferencesManager.getCustomBaseUrlOpen() && useCustom) return SharePreferencesManager.getCustomH5HostUrl()
    // highCopyTest gives the same host as getAppHost's highCopyTest branch.
    return when (type) {
        "debug" -> "https://apph5-dev.portal.example/"
        "highCopyTest" -> "https://apphigh.portal.example/"
        "pre_release" -> "https://apph5-pre.portal.example/"
        "release" -> "https://apph5.portal.example/"
        "quaryTest" -> "https://apph5-test.portal.example/"
        "training" -> "https://apph5-training.portal.example/"
        "quaryTest2" -> "https://apph5-test2.portal.example/"
        else -> "https://apph5-dev.portal.example/"
    }
}

//wrh5
@JvmStatic
fun getWrHost(type: String, useCustom: Boolean = true): String {
    // Lacking @JvmOverloads, this method needs useCustom passed explicitly from Java callers.
    if (SharePreferencesManager.getCustomBaseUrlOpen() && useCustom) return SharePreferencesManager.getCustomH5ServiceSaasUrl()
    // quaryTest2 shares quaryTest's host, and unrecognised types, training and highCopyTest among
    // them, fall back to the pre-release host, not dev.
    return when (type) {
        "debug" -> "https://wr-h5-dev.portal.example"
        "pre_release" -> "https://wr-h5-pre.portal.example"
        "release" -> "https://wr-h5.portal.example"
        "quaryTest" -> "https://wr-h5-test.portal.example"
        "quaryTest2" -> "https://wr-h5-test.portal.example"
        else -> "https://wr-h5-pre.portal.example"
    }
}

//app后台
@JvmOverloads
@JvmStatic
fun getAppHost(type: String, useCustom: Boolean = true): String {
    if (SharePreferencesManager.getCustomBaseUrlOpen() && useCustom) return SharePreferencesManager.getCustomBaseUrl()
    // training is the only branch reading the trainingHost constant.
    return when (type) {
        "debug" -> "http://app-dev.portal.example/"
        "highCopyTest" -> "https://apphigh.portal.example/"
        "pre_release" -> "https://app-pre.portal.example/"
        "release" -> "https://app.portal.example/"
        "quaryTest" -> "http://app-test.portal.example/"
        "training" -> trainingHost
        "quaryTest2" -> "http://app-test2.portal.example/"
        else -> "http://app-dev.portal.example/"
    }
}


/**
 * Builds the URL by parsing host, setting path, then appending each caller query pair in order and
 * finally token and signature read from the login provider at call time. Example: buildUrl(h,
 * "/a", "id" to "1") yields h with path /a and query id=1&token=…&signature=….
 */
@JvmStatic
fun buildUrl(
    host: String, path: String,
    vararg query: Pair<String, String?>,
): String {
    // path() replaces whatever path the host string already had, rather than appending to it.
    val builder = Uri.parse(host)
        .buildUpon()
        .path(path)
    // Copying the vararg into a mutable list lets the two credentials be added last without
    // changing the caller's array; a caller's own token key would appear twice.
    query.toMutableList().apply {
        add("token" to QzdRouterHelper.getCommonToLoginProvide().getAccessToken())
        add("signature" to QzdRouterHelper.getCommonToLoginProvide().getSignature())
    }.forEach { (key, value) ->
        builder.appendQueryParameter(key, value)
    }
    return builder.build().toString()
}
}
