package com.rallato.newlogin.api.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean

/** One company of the business-registry search. */
class RegisterCompanyListModel : IApiBean {
    var keyNo: String = ""
    var name: String = ""
    /** The name as shown, with the search key marked. */
    var stName: CharSequence = ""

    class RegisterCompanyListWrraperBean : ListBean<RegisterCompanyListModel>()
}
