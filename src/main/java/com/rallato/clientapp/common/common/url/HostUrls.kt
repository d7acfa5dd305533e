package com.rallato.clientapp.common.common.url

import android.net.Uri
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.utils.SharePreferencesManager

/**
 * training环境地址
 */
private const val trainingHost: String = "https://app-training.portal.example/"

// 非release构建时返回true
fun isRelease(): Boolean = BuildConfig.FLAVOR_BUILD_TYPE != "release"


//备案平台
@JvmOverloads
fun getFilingHost(type: String, useCustom: Boolean = true): String {
    // A stored custom host, when enabled, wins over the build type unless useCustom is false;
    // unknown types fall back to the dev host.
    if (SharePreferencesManager.isCustomHostEnabled() && useCustom) return SharePreferencesManager.getCustomFilingHost()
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
fun getMcHost(type: String, useCustom: Boolean = true): String {
    // Unlike the other getters this has no @JvmOverloads, so Java callers must pass useCustom.
    if (SharePreferencesManager.isCustomHostEnabled() && useCustom) return SharePreferencesManager.getCustomMcHost()
    return when (type) {
        "debug" -> "https://h5-mc-dev.portal.example"
        "highCopyTest" -> "https://h5-mc-pre.portal.example"
        "pre_release" -> "https://h5-mc-pre.portal.example"
        "release" -> "https://h5-mc.portal.example"
        "quaryTest" -> "https://h5-mc-test.portal.example"
        "training" -> "https://h5-mc-training.portal.example"
        "quaryTest2" -> "https://h5-mc-test2.portal.example"
        else -> "https://h5-mc-dev.portal.example"
    }
}

//合同平台
@JvmOverloads
fun getContractHost(type: String, useCustom: Boolean = true): String {
    if (SharePreferencesManager.isCustomHostEnabled() && useCustom) return SharePreferencesManager.getCustomContractHost()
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
fun getCrmHost(type: String, useCustom: Boolean = true): String {
    if (SharePreferencesManager.isCustomHostEnabled() && useCustom) return SharePreferencesManager.getCustomCrmHost()
    return when (type) {
        "debug" -> "https://h5-crm-dev.portal.example"
        "highCopyTest" -> "https://h5-crm-pre.portal.example"
        "pre_release" -> "https://h5-crm-pre.portal.example"
        "release" -> "https://h5-crm.portal.example"
        "quaryTest" -> "https://h5-crm-test.portal.example"
        "training" -> "https://h5-crm-training.portal.example"
        "quaryTest2" -> "https://h5-crm-test2.portal.example"
        else -> "https://h5-crm-dev.portal.example"
    }
}

//apph5
@JvmOverloads
fun getApph5Host(type: String, useCustom: Boolean = true): String {
    if (SharePreferencesManager.isCustomHostEnabled() && useCustom) return SharePreferencesManager.getCustomApph5Host()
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
fun getWrHost(type: String, useCustom: Boolean = true): String {
    // Unknown types fall back to the pre host here, not dev, and both test types share one host.
    if (SharePreferencesManager.isCustomHostEnabled() && useCustom) return SharePreferencesManager.getCustomWrHost()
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
fun getAppHost(type: String, useCustom: Boolean = true): String {
    if (SharePreferencesManager.isCustomHostEnabled() && useCustom) return SharePreferencesManager.getCustomAppHost()
    // Some hosts use plain http, and only the training type reads the shared trainingHost
    // constant.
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
 * Builds host plus path with the caller's query pairs, then appends token and signature from the
 * account service.
 */
fun buildUrl(
    host: String, path: String,
    vararg query: Pair<String, String?>,
): String {
    // path() replaces any path already in host, so a host ending in a path segment loses it.
    val builder = Uri.parse(host)
        .buildUpon()
        .path(path)
    // Copying into a mutable list keeps the caller's vararg array unchanged; token and signature
    // always come last.
    query.toMutableList().apply {
        add("token" to QzdRouterHelper.getAccountService().getToken())
        add("signature" to QzdRouterHelper.getAccountService().getSignature())
    }.forEach { (key, value) ->
        builder.appendQueryParameter(key, Uri.encode(value))
    }
    val url = builder.build().toString()
    return url
}
