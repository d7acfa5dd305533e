/*
 * Declares the presenter contract for the permission screen; reqPermissionList takes the
 * IStateView that the request's states are bound to.
 */
package com.rallato.clientapp.org.management.addSubAdmin.permission

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface AssignPermissionPresenter : Detachable, StateMarker {
    /**
     * 请求权限列表
     */
    fun reqPermissionList(iStateView: IStateView)
}
