/*
 * Contract for saving a sub-admin: saveSubAdmin takes a StateViewApi plus the admin, application,
 * company, department and function ids, the two flags and permissionId, in addAdmin's order.
 */
package com.rallato.clientapp.org.management.addSubAdmin.add

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface SubAdminAddPresenter : Detachable, StateMarker {
    /**
     * 保存子管理员
     */
    fun saveSubAdmin(
        stateView: StateViewApi,
        adminIds: String,
        applicationIds: String,
        companyId: String,
        departmentIds: String,
        functionIds: String,
        manageAll: Int,
        permissionAll: Int,
        permissionId: String
    )
}
