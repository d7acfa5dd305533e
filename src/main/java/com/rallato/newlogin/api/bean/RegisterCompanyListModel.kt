package com.rallato.newlogin.api.bean

import com.rallato.clientapp.common.common.api.bean.Highlighter
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean

/** One company of the business-registry search. */
class RegisterCompanyListModel : IApiBean, Highlighter {
    var keyNo: String = ""
    var name: String = ""
    /** The name as shown, with the search key marked by [highlight] (not read from the reply). */
    @Transient
    var stName: CharSequence = ""
        get() = field.ifEmpty { name }

    override fun highlight(wrapper: (text: CharSequence) -> CharSequence) {
        stName = wrapper(name)
    }

    class RegisterCompanyListWrraperBean : ListBean<RegisterCompanyListModel>()
}
