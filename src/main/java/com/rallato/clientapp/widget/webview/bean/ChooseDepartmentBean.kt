package com.rallato.clientapp.widget.webview.bean

import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean

/** A page's request to choose departments: its callback, whether several may be chosen, and those already chosen. */
class ChooseDepartmentBean {
    var callBackMethod: String? = null
    var isMultiSelect: Boolean? = null
    var chooseDepartmentIds: List<CurrentOneLevelDepartmentBean>? = null
}
