/*
 * Declares the data-source contract for the sub-admin screen: one request emitting the company's
 * admins as a List of AdminInfoBean.
 */
package com.rallato.clientapp.org.management.addSubAdmin.set

import com.rallato.clientapp.org.management.addSubAdmin.bean.AdminInfoBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface SubAdminSetDataSource : ViewMarker {
    /**
     * 获取子管理员列表
     */
    fun getSubAdminList(): Observable<List<AdminInfoBean>>
}
