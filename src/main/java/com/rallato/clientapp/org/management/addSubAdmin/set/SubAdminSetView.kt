/*
 * Declares what the sub-admin view must provide: it owns a SubAdminSetPresenter, can show
 * messages, and renders the loaded list of AdminInfoBean.
 */
package com.rallato.clientapp.org.management.addSubAdmin.set

import com.rallato.clientapp.org.management.addSubAdmin.bean.AdminInfoBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface SubAdminSetView :
        PresenterOwner<SubAdminSetPresenter>, MessageView {
    /**
     *  展示子管理员列表
     */
    fun showSubAdminList(bean: List<AdminInfoBean>)
}
