package com.rallato.clientapp.rallato.copyright.search.bean

/**
 * The plain record of a copyright hit that the detail page receives as JSON: the fields of
 * [CopyrightInQueryBean] without its list-row state.
 */
class HttpCopyrightBean(
    val sid: String?,
    val fullName: String?,
    val shortName: String?,
    val firstPubDate: String?,
    val registerDate: String?,
    val copyrightOwner: String?,
    val registerNo: String?,
    val type: String?,
    val classifyNo: String?,
    val versionNo: String?
) {
    constructor(bean: CopyrightInQueryBean) : this(
        bean.sid, bean.fullName, bean.shortName, bean.firstPubDate, bean.registerDate,
        bean.copyrightOwner, bean.registerNo, bean.type, bean.classifyNo, bean.versionNo
    )
}
