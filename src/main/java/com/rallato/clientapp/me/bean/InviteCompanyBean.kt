/*
 * Holds the data behind the company invitation QR code, together with its API wrapper.
 */
package com.rallato.clientapp.me.bean

import com.rallato.clientapp.common.common.api.bean.Bean3

/** The company invitation the QR code carries. */
class InviteCompanyBean {
    /**
     * The fields are private and read only through the getters below; each one starts as an empty
     * string.
     */
    private var companyName: String = ""
    private var companyLogo: String = ""
    private var codeImageUrl: String = ""
    private var shortHtmlUrl: String = ""
    private var username: String = ""
    private var brandWord: String = ""

    fun getCompanyName() = companyName
    fun getCompanyLogo() = companyLogo
    fun getCodeImageUrl() = codeImageUrl
    fun getShortHtmlUrl() = shortHtmlUrl
    fun getUsername() = username
    fun getBrandWord() = brandWord

    /**
     * The API envelope whose data is the invitation.
     */
    class InviteCompanyBeanWrapperBean(override var data: InviteCompanyBean) : Bean3<InviteCompanyBean>()
}
