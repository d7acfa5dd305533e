/*
 * Declares the data-source contract for the permission screen: one request that emits the
 * permission list as a NewPermissionListModel.
 */
package com.rallato.clientapp.org.management.addSubAdmin.permission

import com.rallato.clientapp.org.management.addSubAdmin.bean.NewPermissionListModel
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface AssignPermissionDataSource : ViewMarker {
    /**
     * 权限列表
     */
    fun reqPermissionList(): Observable<NewPermissionListModel>
}
