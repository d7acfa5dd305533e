/*
 * Callbacks the presenter drives: messages through MessageView, and onServiceSaved once the
 * configuration is stored.
 */
package com.rallato.clientapp.email.set

import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface EmailServiceSettingView : PresenterOwner<EmailServiceSettingPresenter>, MessageView {

    /**
     * 邮箱配置保存成功
     */
    fun onServiceSaved()
}
