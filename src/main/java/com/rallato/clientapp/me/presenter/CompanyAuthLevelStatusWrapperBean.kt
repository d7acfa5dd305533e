package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.me.bean.CompanyAuthLevelStatusBean

/**加V认证状态封装**/
class CompanyAuthLevelStatusWrapperBean(override var data: CompanyAuthLevelStatusBean) : Bean3<CompanyAuthLevelStatusBean>()
