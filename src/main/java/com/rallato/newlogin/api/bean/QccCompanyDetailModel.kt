/*
 * Holds one registry company's details, carried as a reply's data by the wrapper.
 * CompanyRegisterFragment puts companyName into its name field.
 */
package com.rallato.newlogin.api.bean

import com.rallato.clientapp.common.common.api.bean.Bean3

/** A company's registry details. */
class QccCompanyDetailModel {
    var keyNo: String = ""
    var companyName: String = ""
    var unifiedCreditCode: String = ""
    var registAddr: String = ""
    var operName: String = ""

    class QccCompanyDetailModelWrraperBean(override var data: QccCompanyDetailModel) : Bean3<QccCompanyDetailModel>()
}
