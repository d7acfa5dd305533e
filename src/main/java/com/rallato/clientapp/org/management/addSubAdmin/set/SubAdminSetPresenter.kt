/*
 * Declares the presenter contract for the sub-admin screen; getSubAdminList takes the IStateView
 * that the request's states are bound to.
 */
package com.rallato.clientapp.org.management.addSubAdmin.set

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface SubAdminSetPresenter : Detachable, StateMarker {
    /**
     * 获取子管理员列表
     */
    fun getSubAdminList(iStateView: IStateView)
}
