/*
 * Wraps a LoginUserModel as the data of a Bean3, nested inside INewLoginContract.
 */
package com.rallato.newlogin.presenter

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.greendao.login.LoginUserModel

interface INewLoginContract {
    class LoginUserModelWrapperBean(
            override var data: LoginUserModel
    ) : Bean3<LoginUserModel>()
}
