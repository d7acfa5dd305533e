/*
 * Serialises the create model to JSON and posts it to the department-create endpoint. It maps the
 * response to a StringBean and emits only its data field, so callers receive a plain string.
 */
package com.rallato.clientapp.org.management.addDepartment

import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as mapToBean
import com.rallato.clientapp.org.management.addDepartment.bean.WebDepartmentCreateModel
import com.rallato.clientapp.vendor.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class AddDepartmentDataSourceImpl : AddDepartmentDataSource {

    override fun postCreateDepartment(webDepartmentCreateModel: WebDepartmentCreateModel): Observable<String> {
        val paramsJson = JsonUtils.toJson(webDepartmentCreateModel)
        // The body is sent as UTF-8 JSON.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramsJson)
        // The third argument "2" is passed through to postBody unchanged.
        return api().postBody(
            "/qzd-bff-app/qzd/v1/app/department/create",
            body,
            "2"
        ).mapToBean(StringBean::class.java).map {
            it.data
        }
    }
}
