package com.rallato.clientapp.common.common

import android.content.Context

/**
 * App-wide configuration: the link scheme table that modules fill at start, and the page frame that
 * assistant messages (HTML fragments) are shown in.
 */
object QZDConfiger {

    @JvmStatic
    val routerParser = QZDRouterSchemeParser()

    @JvmStatic
    fun addRouterScheme(item: QZDRouterSchemeParser.QZDRouterSchemeItem) = routerParser.addScheme(item)

    @JvmStatic
    fun addRouterScheme(item: QZDRouterSchemeParser.QZDRouterSchemeHandlerItem) = routerParser.addScheme(item)

    /** The HTML around an assistant message: the head (viewport, text style) before it, the closing after it. */
    object AssistantHtml {
        class Result(val prefixHTML: String, val suffixHTML: String)

        private val result = Result(
            "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                    + "<style>body{margin:0;padding:8px;font-size:15px;color:#333;word-wrap:break-word}img{max-width:100%}</style></head><body>",
            "</body></html>"
        )

        fun getResult(context: Context, callback: (Result) -> Unit) {
            callback(result)
        }
    }
}
