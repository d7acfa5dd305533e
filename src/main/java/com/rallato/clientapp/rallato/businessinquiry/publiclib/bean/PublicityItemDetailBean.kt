package com.rallato.clientapp.rallato.businessinquiry.publiclib.bean

/**
 * One "title: content" row of a public-library record.
 */
class PublicityItemDetailBean(val showTitle: String, content: Any?) {
    val showContent: String = content?.toString() ?: ""
}
