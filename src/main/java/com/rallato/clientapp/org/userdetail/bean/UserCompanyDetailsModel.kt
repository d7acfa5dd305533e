package com.rallato.clientapp.org.userdetail.bean

import com.rallato.library.bean.BaseBean

/**
 * A member's detail in one company of the user-detail reply; [showItemInfos] are the rows the detail
 * screen lists, built from the other fields. visible: the member's phone may be called;
 * quitStatus 1: has left the company; status 1: not activated.
 */
class UserCompanyDetailsModel {
    var companyId: String? = null
    var companyName: String? = null
    var identifier: String? = null
    var username: String? = null
    var nickname: String? = null
    var headPortrait: String? = null
    var phone: String? = null
    var email: String? = null
    var positionName: String? = null
    var jobNumber: String? = null
    var entryDate: String? = null
    var remark: String? = null
    var departments: List<DepartmentBean2>? = null
    var userOptions: List<CompanyOptionBean>? = null
    var contact: Boolean? = null
    var visible: Boolean = true
    var quitStatus: Int? = null
    var status: Int = 0
    var showItemInfos: List<BaseBean>? = null
}
