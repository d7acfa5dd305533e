package com.rallato.clientapp.org.management.addSubAdmin.add

import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 新增子管理
 */
interface SubAdminAddView : PresenterOwner<SubAdminAddPresenter>, MessageView {
    /**
     * 添加管理员成功
     */
    fun addAdminSuccess()

    /**
     * 添加管理员错误
     */
    fun addAdminError(errorMsg: String)

}
