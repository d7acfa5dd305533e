/*
 * Declares what the permission view must provide: it owns an AssignPermissionPresenter, can show
 * messages, and renders the loaded NewPermissionListModel.
 */
package com.rallato.clientapp.org.management.addSubAdmin.permission

import com.rallato.clientapp.org.management.addSubAdmin.bean.NewPermissionListModel
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface AssignPermissionView :
        PresenterOwner<AssignPermissionPresenter>, MessageView {

    fun showPermissionList(bean: NewPermissionListModel)

}
