package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.client.identification.bean.AuthLevelStatusBean as CompanyAuthLevelStatusBean

/**加V认证状态封装**/
class CompanyAuthLevelStatusWrapperBean(override var data: CompanyAuthLevelStatusBean) : Bean3<CompanyAuthLevelStatusBean>()
