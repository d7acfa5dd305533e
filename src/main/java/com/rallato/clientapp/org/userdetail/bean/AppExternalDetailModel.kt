package com.rallato.clientapp.org.userdetail.bean

/**
 * An external contact's detail as the user-detail reply gives it: the contact fields of
 * [PersonDetailBean], the contact's own identifier and company, and its state (quitStatus 1: has
 * left; status 1: not activated; isHideDetailInfo "0": the details may be shown).
 */
class AppExternalDetailModel : PersonDetailBean() {
    var extIdentifier: String? = null
    var extCompanyId: String? = null
    var quitStatus: Int? = null
    var status: Int = 0
    var isHideDetailInfo: String? = null
}
