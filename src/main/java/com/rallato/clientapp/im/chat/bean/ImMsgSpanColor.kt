package com.rallato.clientapp.im.chat.bean

/**
 * A message row that a search can highlight: its text matching [searchKey] is marked while
 * [highLight] holds.
 */
interface ImMsgSpanColor {
    var highLight: Boolean
    var searchKey: String

    /** Ends the highlight (the chat calls it three seconds after showing the found message). */
    fun highLight3Second()
}
