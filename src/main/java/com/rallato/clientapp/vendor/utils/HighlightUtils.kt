package com.rallato.clientapp.vendor.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object HighlightUtils {

    /** A search key split at white space, e.g. "ab  cd" -> ["ab", "cd"]; null gives none. */
    @JvmStatic
    fun splitKeywords(key: String?): Array<String> =
        key?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }?.toTypedArray() ?: arrayOf()

    /** Every match of every keyword, ignoring case, in the colour value [color]. */
    @JvmStatic
    fun highlightKeywords(text: String?, keywords: Array<String>, color: Int): SpannableStringBuilder {
        val source = text.orEmpty()
        val sb = SpannableStringBuilder(source)
        val lower = source.lowercase()
        for (keyword in keywords) {
            if (keyword.isEmpty()) continue
            val key = keyword.lowercase()
            var start = lower.indexOf(key)
            while (start >= 0) {
                sb.setSpan(ForegroundColorSpan(color), start, start + key.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                start = lower.indexOf(key, start + key.length)
            }
        }
        return sb
    }

    @JvmStatic
    fun highlightKeywords(text: String?, keywords: List<String>, color: Int) =
        highlightKeywords(text, keywords.toTypedArray(), color)
}
