/*
 * Network contract for adding sub-admins: addAdmin takes the ids as strings plus the manageAll and
 * permissionAll flags, and emits the server's ServerStatusBean response.
 */
package com.rallato.clientapp.org.management.addSubAdmin.add

import com.rallato.clientapp.common.common.api.bean.ServerStatusBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface AddSubAdminApi : ViewMarker {
    fun addAdmin(
        adminIds: String,
        applicationIds: String,
        companyId: String,
        departmentIds: String,
        functionIds: String,
        manageAll: Int,
        permissionAll: Int,
        permissionId: String
    ): Observable<ServerStatusBean>
}
