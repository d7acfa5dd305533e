package com.rallato.newlogin.api.bean

import com.rallato.clientapp.common.common.api.bean.Bean3

/** The user's assigned service manager (director) and the IM session with them. */
class DirectorLendInfo {
    var vipLevel: Boolean = false
    var authStatus: Int? = null
    var directorCompanyId: String? = null
    var directorPhone: String? = null
    var directorUserId: String? = null
    var directorUsername: String? = null
    var sessionId: String? = null

    class WrapperDirectorLendInfo(override var data: DirectorLendInfo) : Bean3<DirectorLendInfo>()
}
