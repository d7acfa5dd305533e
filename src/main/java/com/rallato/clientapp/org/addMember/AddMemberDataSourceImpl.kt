/*
 * Builds the two add-member network requests and turns each response into its wrapper bean type.
 * Option lookup sends the company id in a map through postJson. Adding a member serializes the
 * whole parameter object to JSON and sends it as a UTF-8 body through postBody. If
 * JsonUtils.toJson returns null, the !! throws a NullPointerException while the body is built,
 * before any request is made.
 */
package com.rallato.clientapp.org.addMember

import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.common.common.net.api as getApiService
import com.rallato.clientapp.org.addMember.bean.AppAddMemberModel
import com.rallato.clientapp.org.addMember.bean.CompanyOptionModel
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 功能描述：添加成员DataSourceImpl
 *
 */
class AddMemberDataSourceImpl : BaseView(), AddMemberContract.DataSource {

    /**
     * 获取组织架构参数
     * @param companyId 公司id
     */
    override fun getCompanyOption(companyId: String): Observable<CompanyOptionModel.CompanyOptionModelWrapperBean> {
        val params = mutableMapOf<String, String>()
        params["companyId"] = companyId
        val companyOptionRequest =
            getApiService().postJson("/qzd-bff-app/qzd/v1/company/getCompanyOption", params)
        // toBean and api are imported under the names convertTo and getApiService, so these calls
        // go to those helpers.
        return companyOptionRequest.convertTo(
            CompanyOptionModel.CompanyOptionModelWrapperBean::class.java
        )
    }

    /**
     * 添加成员
     */
    override fun addMember(webUserCompanyInfoParams: WebUserCompanyInfoParams): Observable<AppAddMemberModel.AppAddMemberModelWrapper> {
        // 获取请求体
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            JsonUtils.toJson(webUserCompanyInfoParams)!!
        )
        // 获取添加成员请求对象
        val addMemberRequest =
            getApiService()
                .postBody("/qzd-bff-app/qzd/v1/company/addMemberByApp", body, "2")
        return addMemberRequest.convertTo(
            AppAddMemberModel.AppAddMemberModelWrapper::class.java
        )
    }
}
