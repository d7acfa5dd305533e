package com.rallato.clientapp.vendor.utils

/** Texts for display. */
object DisplayTextUtils {
    /** The text, or [placeholder] when it is blank. */
    @JvmStatic
    fun getDisplayText(text: String?, placeholder: String): String = if (text.isBlankOrNull()) placeholder else text!!
}
