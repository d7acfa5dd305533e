/*
 * Implements the company data source over the app's HTTP API. Each method posts a request,
 * converts the response into a wrapper bean and then strips the wrapper with a shared stateless
 * extractor. The list call also routes the response through the paging helper before the records
 * are pulled out. Company creation stamps the params with the current time and posts them as a raw
 * JSON body.
 */
package com.rallato.newlogin.company.ref

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.newlogin.api.bean.QccCompanyDetailModel
import com.rallato.newlogin.api.bean.RegisterCompanyListModel
import com.rallato.newlogin.company.bean.RegisterCompanyResultBean
import com.rallato.newlogin.company.bean.UniteCompanyCreateParams
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 创建机构/企业
 */
class CreateOrgRefDataSourceImpl : CompanyRefDataSource {

    override fun companyList(searchKey: String, pagingDataHelper: PagingDataHelper): Observable<out List<RegisterCompanyListModel>> {
        // cityCode and provinceCode are always sent empty, so the search uses only the keyword and
        // the page fields. addPageParams adds those page fields to this same map.
        val params = hashMapOf(
            "content" to searchKey,
            "cityCode" to "",
            "provinceCode" to ""
        ).apply { pagingDataHelper.addPageParams(this) }
        // bindPagingData runs on the wrapper before the records are extracted. flatMap then swaps
        // each wrapper for the list of records on that page.
        return api().postJson("/qzd-bff-app/qzd/v1/company/qcc/companyList", params)
            .convertTo(RegisterCompanyListModel.RegisterCompanyListWrraperBean::class.java).bindPagingData(pagingDataHelper).flatMap(CompanyListExtractor.LIST_EXTRACTOR)
    }

    override fun companyDetail(keyNo: String): Observable<QccCompanyDetailModel> {
        val params = hashMapOf("keyNo" to keyNo)
        return api().postJson("/qzd-bff-app/qzd/v1/company/qcc/companyDetail", params)
            .convertTo(QccCompanyDetailModel.QccCompanyDetailModelWrraperBean::class.java).map(CompanyDetailExtractor.DETAIL_EXTRACTOR)
    }

    override fun createCompany(params: UniteCompanyCreateParams): Observable<RegisterCompanyResultBean> {
        // This mutates the caller's params object, so its time field keeps this value after the
        // call returns.
        params.time = System.currentTimeMillis().toString()
        // If JsonUtils.toJson returns null, an empty body is posted instead of failing here.
        val body =
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        (JsonUtils.toJson(params) ?: ""))
        return api().postBody("/qzd-bff-app/qzd/v1/unite/user/createCompany", body, "1")
            .convertTo(RegisterCompanyResultBean.WrapperRegisterCompanyResultBean::class.java).map(CreateCompanyExtractor.CREATE_EXTRACTOR)
    }

    /**
     * Passed to flatMap, so it returns an Observable instead of a plain value.
     */
    private class CompanyListExtractor : Function<RegisterCompanyListModel.RegisterCompanyListWrraperBean, Observable<List<RegisterCompanyListModel>>> {

        companion object {
            /**
             * One shared instance serves all calls, which works because the extractor holds no
             * state.
             */
            val LIST_EXTRACTOR = CompanyListExtractor()
        }

        override fun apply(t: RegisterCompanyListModel.RegisterCompanyListWrraperBean): Observable<List<RegisterCompanyListModel>> {

            // fromArray with a single argument emits one item, the records list itself. Each
            // response therefore yields exactly one list.
            return Observable.fromArray(t.data.records )

        }

    }

    private class CompanyDetailExtractor : Function<QccCompanyDetailModel.QccCompanyDetailModelWrraperBean, QccCompanyDetailModel> {

        companion object {
            val DETAIL_EXTRACTOR = CompanyDetailExtractor()
        }

        override fun apply(t: QccCompanyDetailModel.QccCompanyDetailModelWrraperBean): QccCompanyDetailModel {

            // Returns the data field of the wrapper, the body of the response without its
            // envelope.
            return t.data

        }

    }
    private class CreateCompanyExtractor : Function<RegisterCompanyResultBean.WrapperRegisterCompanyResultBean, RegisterCompanyResultBean> {

        companion object {
            val CREATE_EXTRACTOR = CreateCompanyExtractor()
        }

        override fun apply(t: RegisterCompanyResultBean.WrapperRegisterCompanyResultBean): RegisterCompanyResultBean {

            return t.data

        }

    }
}
