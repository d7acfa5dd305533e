/*
 * Fetches the company permission list over the network. reqPermissionList posts an empty JSON map
 * to the admin permission endpoint and converts the response into the wrapper bean. It then
 * flatMaps the bean through PermissionListMapper, so subscribers receive only the inner
 * NewPermissionListModel and not the wrapper.
 */
package com.rallato.clientapp.org.management.addSubAdmin.permission

import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.org.management.addSubAdmin.bean.NewPermissionListModel
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import io.reactivex.functions.Function

class AssignPermissionDataSourceImpl : IBaseDataSourceImpl(), AssignPermissionDataSource {


    /**
     * 权限列表
     */
    override fun reqPermissionList(): Observable<NewPermissionListModel> {
        return api().postJson("/qzd-bff-app/qzd/v1/app/admin/getNewCompanyPermission/", emptyMap())
                .convertTo(NewPermissionListModel.NewPermissionListWrappBean::class.java)
                .flatMap(PermissionListMapper)
    }

    /**
     * 权限列表
     */
    private object PermissionListMapper : Function<NewPermissionListModel.NewPermissionListWrappBean, Observable<NewPermissionListModel>> {
        /**
         * Observable.fromArray with one argument emits t.data as a single item and then completes,
         * so each request yields one model.
         */
        override fun apply(t: NewPermissionListModel.NewPermissionListWrappBean): Observable<NewPermissionListModel> {
            return Observable.fromArray(t.data)
        }

    }

}
