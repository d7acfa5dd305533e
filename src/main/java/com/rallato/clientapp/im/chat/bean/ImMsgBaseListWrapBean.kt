/*
 * Bundles a list of message beans with two nullable Boolean flags, hasPre and hasMore.
 */
package com.rallato.clientapp.im.chat.bean

data class ImMsgBaseListWrapBean(
    val list: List<ImMsgBaseBean>,
    val hasPre: Boolean?,
    val hasMore: Boolean?
)
