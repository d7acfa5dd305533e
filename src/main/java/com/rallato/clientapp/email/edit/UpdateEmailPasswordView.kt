/*
 * Callbacks the password presenter drives: the update result string, the initialized account data,
 * and errors with a message and code, plus inherited toast support.
 */
package com.rallato.clientapp.email.edit

import com.rallato.clientapp.email.common.bean.EmailInitDataVo
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 邮箱修改密码的回调
 */
interface UpdateEmailPasswordView : PresenterOwner<UpdateEmailPasswordPresenter>, MessageView {
    fun onPasswordUpdated(data: String)

    /**
     * 账号初始化成功
     */
    fun showEmailInitData(data: EmailInitDataVo)

    fun showError(msg: String, errorCode: Int)
}
