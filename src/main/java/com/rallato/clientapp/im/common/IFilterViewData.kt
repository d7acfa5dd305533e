package com.rallato.clientapp.im.common

import android.widget.TextView

/**
 * The last step of showing a text message: the text view's filters (its input filters) are run
 * over the text shown.
 */
object IFilterViewData {
    fun applyFilter(textView: TextView) {
        val filters = textView.filters
        if (filters.isEmpty()) return
        var text: CharSequence = textView.text
        for (filter in filters) {
            text = filter.filter(text, 0, text.length, android.text.SpannedString(""), 0, 0) ?: text
        }
        textView.text = text
    }
}
