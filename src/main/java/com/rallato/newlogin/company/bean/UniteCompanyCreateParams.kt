package com.rallato.newlogin.company.bean

/**
 * The body of unite/user/createCompany (sent as JSON, signed without a token): the company's name and the
 * checked SMS code (codeId) that proves the user's phone.
 */
class UniteCompanyCreateParams(var companyName: String = "", var codeId: String = "") {
    var time: String = ""
}
