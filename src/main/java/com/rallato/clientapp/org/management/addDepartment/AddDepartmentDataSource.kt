/*
 * Declares the single call that posts a department-create model and emits the server's string
 * result.
 */
package com.rallato.clientapp.org.management.addDepartment

import com.rallato.clientapp.org.management.addDepartment.bean.WebDepartmentCreateModel
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker

import io.reactivex.Observable

interface AddDepartmentDataSource: ViewMarker {
    fun postCreateDepartment(webDepartmentCreateModel: WebDepartmentCreateModel):Observable<String>
}
