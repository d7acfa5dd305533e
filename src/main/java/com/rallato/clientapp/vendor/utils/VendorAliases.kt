/*
 * Gives Kotlin callers shorter or older names for helpers of this package: type aliases and
 * top-level functions that forward unchanged to the helper objects.
 */
package com.rallato.clientapp.vendor.utils

// Names under which Kotlin callers use helpers of this package.

typealias ClickUtil = ClickUtils
typealias StringUtil = StringUtils
typealias ToastUtil = ToastUtils
typealias PhoneUtil = PhoneUtils
typealias UtilParser = JsonUtils

fun showShortToast(context: android.content.Context?, msg: String?) = ToastUtils.showShortToastIfContextValid(context, msg)

fun showShortToastIfContextValid(context: android.content.Context?, msg: String?) = ToastUtils.showShortToastIfContextValid(context, msg)

/**
 * The JVM name keeps this receiver form from clashing, for Java, with the two-argument top-level
 * function of the same name above.
 */
@JvmName("showShortToastOn")
fun android.content.Context?.showShortToastIfContextValid(msg: String?) = ToastUtils.showShortToastIfContextValid(this, msg)

fun isNetworkConnected(context: android.content.Context) = NetworkUtils.isNetworkConnected(context)

fun loadRoundedImageWithRadius(context: android.content.Context, url: String?, res: Int, view: android.widget.ImageView) =
    ImageLoadUtils.loadRoundedImageWithRadius(context, url, res, view)
