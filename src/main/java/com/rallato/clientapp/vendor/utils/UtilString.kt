package com.rallato.clientapp.vendor.utils

import java.util.Calendar
import java.util.Date

// Text helpers in the Kotlin forms the callers use; the rules are those of CheckUtils.

/** Blank, null or the text "null". */
fun CharSequence?.isBlankOrNull() = CheckUtils.isBlankOrNull(this?.toString())

fun isEmptyObject(value: Any?) = CheckUtils.isEmptyObject(value)

/** The text itself, or [default] when it is null. */
fun String?.orDefault(default: String = "") = this ?: default

fun String?.valueOrDefault(default: String = "") = this ?: default

fun String?.emptyDefault(default: String = "") = this ?: default

fun String?.orEmpty(default: String = "") = this ?: default

fun String?.toSafeString() = this ?: ""

fun String?.or() = this ?: ""

/** "--" for a blank text. */
fun String?.or2() = CheckUtils.orDoubleDash(this)

fun String?.toDisplayText() = CheckUtils.orDoubleDash(this)

fun String?.ifNullOrEmpty(default: String) = if (this.isNullOrEmpty()) default else this

/** A blank text gives [default]; e.g. a date "2020-01-02" stays as it is. */
fun String?.formatStr(default: String = "") = if (isBlankOrNull()) default else this!!

fun OrString(text: String?, default: String) = text ?: default

fun Any?.toStringOrDefault(default: String = "") = this?.toString() ?: default

fun String?.parseIntOrDefault(default: Int) = CheckUtils.parseIntOrDefault(this, default)

/** Runs [block] with the text when it is not blank. */
inline fun String.applyIfPresent(block: (String) -> Unit) {
    if (!isBlankOrNull()) block(this)
}

fun String.unescapeHtml(): String = CheckUtils.unescapeHtml(android.text.SpannableString(this))

fun String?.isEmail() = TextCheckUtils.isEmail(this)

fun Date.toCalendar(): Calendar = Calendar.getInstance().also { it.time = this }
