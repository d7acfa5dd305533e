package com.rallato.newlogin.company.bean

import com.rallato.clientapp.common.common.api.bean.Bean3

/**
 * The company that unite/user/createCompany made for the user, and the login code that enters it (checkCompany).
 */
class RegisterCompanyResultBean {
    var companyId: String = ""
    var companyName: String = ""
    var codeId: String = ""

    class WrapperRegisterCompanyResultBean(override var data: RegisterCompanyResultBean) : Bean3<RegisterCompanyResultBean>()
}
