/*
 * Implements AddSubAdminApi over HTTP. addAdmin puts every argument into a string map, with
 * manageAll and permissionAll turned into decimal text, and adds a fixed signatureKey entry. It
 * then serializes the map to JSON and posts it as a UTF-8 JSON body to the add-admin endpoint. The
 * raw response observable passes through ApiClient.convert to produce ServerStatusBean values.
 */
package com.rallato.clientapp.org.management.addSubAdmin.add

import com.rallato.clientapp.common.common.api.bean.ServerStatusBean
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.HashMap

class SubAdminAddRemoteModel : BaseView(), AddSubAdminApi {

    override fun addAdmin(adminIds: String, applicationIds: String, companyId: String, departmentIds: String, functionIds: String, manageAll: Int, permissionAll: Int, permissionId: String): Observable<ServerStatusBean> {
        val tmp = HashMap<String, String>()
        tmp["adminIds"] = adminIds
        tmp["applicationIds"] = applicationIds
        tmp["companyId"] = companyId
        tmp["departmentIds"] = departmentIds
        tmp["functionIds"] = functionIds
        tmp["manageAll"] = manageAll.toString()
        tmp["permissionAll"] = permissionAll.toString()
        tmp["permissionId"] = permissionId
        tmp["signatureKey"] = "2"
        // If serialization returns null, an empty string is sent as the body.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), StringUtils2.orDefault(JsonUtils.toJson(tmp), ""))
        val service = ApiClient.getService()
        return ApiClient.convert(service.postBody("/qzd-bff-app/qzd/v1/app/admin/addAdmin/", body, "2"), ServerStatusBean::class.java)
    }

}
