package com.rallato.newlogin.bean

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.newlogin.api.bean.FirstCompanySimpleModel

/**
 * The first step of a login: the account is proven ([codeId]) and [companys] lists the companies it may
 * enter; the login ends when one is chosen (checkCompany).
 */
class FirstLoginCompanyModel {
    var codeId: String = ""
    var account: String = ""
    var companys: MutableList<FirstCompanySimpleModel>? = null

    class FirstLoginCompanyModelWrapperBean(override var data: FirstLoginCompanyModel) : Bean3<FirstLoginCompanyModel>()
}
