package com.rallato.clientapp.org.userdetail.bean

/**
 * The user-detail reply: a user in an organisation gets one [UserCompanyDetailsModel] per company
 * shared with the viewer; anyone else is an external contact ([detailModel]).
 */
class ImUserDetailModel {
    var hasOrg: Boolean = false
    var userCompanyDetailModels: List<UserCompanyDetailsModel> = emptyList()
    var detailModel: AppExternalDetailModel = AppExternalDetailModel()
}
