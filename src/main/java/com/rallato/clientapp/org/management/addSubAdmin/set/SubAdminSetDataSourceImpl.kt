/*
 * Fetches the company's admin list over the network. getSubAdminList posts an empty JSON map to
 * the company admin endpoint and converts the response into AdminInfoWrappBean. It then flatMaps
 * the result through AdminListMapper, so subscribers receive only the inner list.
 */
package com.rallato.clientapp.org.management.addSubAdmin.set

import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.org.management.addSubAdmin.bean.AdminInfoBean
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import io.reactivex.functions.Function

class SubAdminSetDataSourceImpl : IBaseDataSourceImpl(), SubAdminSetDataSource {


    /**
     * 获取子管理员列表
     */
    override fun getSubAdminList(): Observable<List<AdminInfoBean>> {
        return api().postJson("/qzd-bff-app/qzd/v1/app/admin/getCompanyAdmin/", emptyMap())
                .convertTo(AdminInfoBean.AdminInfoWrappBean::class.java)
                .flatMap(AdminListMapper)
    }

    /**
     * 获取子管理员列表
     */
    private object AdminListMapper : Function<AdminInfoBean.AdminInfoWrappBean, Observable<List<AdminInfoBean>>> {
        /**
         * fromArray with the single argument t.data emits the whole list as one item rather than
         * one item per admin.
         */
        override fun apply(t: AdminInfoBean.AdminInfoWrappBean): Observable<List<AdminInfoBean>> {
            return Observable.fromArray(t.data)
        }

    }
}
