package com.rallato.clientapp.org.home.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean

/** A company of the user with the user's departments in it and the user's frequent contacts there. */
class UserCurrentCompanyOrgBean : IApiBean {
    var companyId: String? = null
    var companyName: String? = null
    var companyLogo: String? = null
    /** The company's group chat. */
    var groupId: String? = null
    var departments: List<UserInDepartmentBean>? = null
    var contacts: List<FrequentContactBean>? = null
}
