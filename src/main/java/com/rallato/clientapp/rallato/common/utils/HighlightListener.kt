/*
 * Extends Highlighter with a single extra callback, highlight2, that takes a nullable target.
 */
package com.rallato.clientapp.rallato.common.utils

import com.rallato.clientapp.common.common.api.bean.Highlighter

interface HighlightListener : Highlighter {
    fun highlight2(target: String?)
}
