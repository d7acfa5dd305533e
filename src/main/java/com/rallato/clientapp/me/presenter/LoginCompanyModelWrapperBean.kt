/*
 * Wraps a LoginCompanyModel as the data of a Bean3 reply bean.
 */
package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.greendao.login.LoginCompanyModel

class LoginCompanyModelWrapperBean(override var data: LoginCompanyModel) : Bean3<LoginCompanyModel>()
