/*
 * Implements the workbench data source by posting JSON requests and turning each response wrapper
 * into a plain value through stateless singleton RxJava mapper functions. Case statistics go
 * through loadWithCache. In local mode it reads a cached string under a signed key built from the
 * path and company id; in remote mode it posts the request and stores the response under that same
 * key. The approval count and OA application list always go to the network. Application entries
 * are tagged with view type 406 and converted by FactoryAppBean.
 */
package com.rallato.clientapp.fragments.workbenchfragment.persenter

import android.app.Application
import com.google.gson.Gson
import com.rallato.clientapp.bean.appbean.BaseAppBean
import com.rallato.clientapp.bean.appbean.FactoryAppBean
import com.rallato.clientapp.common.common.api.bean.ServerStatusBean
import com.rallato.clientapp.common.common.cache.CacheHelper
import com.rallato.clientapp.common.common.cache.cacheData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.fragments.workbenchfragment.bean.CaseShowCountBean
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.RomHelper
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.work.schedule.persenter.ScheduleContract
import com.rallato.work.schedule.persenter.ScheduleDataSourceImpl
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.MediaType
import okhttp3.RequestBody

class WorkBenchDataSourceImpl(private val application: Application) : ScheduleDataSourceImpl(), WorkBenchDataSource {


    /**
     * isRefresh travels to the server as the "refresh" body field, while isLocal only chooses
     * between the cache and the network.
     */
    override fun getCaseShowData(isRefresh: Boolean, isLocal: Boolean): Observable<CaseShowCountBean> {
        val paramsMap = HashMap<String, Any>()
        paramsMap["refresh"] = isRefresh
        val paramsJson = Gson().toJson(paramsMap)
        val requestJsonBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramsJson)
        val api = "/qzd-bff-app/qzd/v1/ips/ipOverviewTotal"
        // The company id is part of the key, so cached statistics are kept per company. The signed
        // value is what both the cache read and the cache write use.
        val cacheKey = api + "/" + IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId()
        val sign = RomHelper.SignatureHolder.sign(cacheKey)
        return loadWithCache(isLocal, sign, api, requestJsonBody).toBean(CaseShowCountBean.WrapperCaseShowCountBean::class.java)
            .map(CaseShowCountMapper.instance)
    }

    override fun getApproveNum(): Observable<String> {
        val parameters = linkedMapOf<String, Any>()
        // Posts an empty parameter map; the server response wrapper is reduced to its data string.
        val requestBody = api().postJson("/qzd-bff-app/qzd/v1/oa/record/getApplyRecordTotal", parameters)
        return requestBody.toBean(ScheduleContract.WrapperStringBean::class.java)
            .map(StringDataMapper.instance)
    }

    override fun getOaApplication(): Observable<List<BaseAppBean>> {
        val parameters = linkedMapOf<String, Any>()
        val requestBody = api().postJson("/qzd-bff-app/qzd/v1/app/application/getQzdOaApplicationList", parameters)
        return requestBody.toBean(WorkBenchContract.WrapperListBaseAppBean::class.java).map(
            BaseAppBeanListMapper.instance)
    }


    /**
     * Stateless, so one shared instance serves every call; it returns the wrapper's data field
     * unchanged.
     */
    private class StringDataMapper private constructor() : Function<ScheduleContract.WrapperStringBean, String> {

        companion object {

            internal val instance = StringDataMapper()
        }

        override fun apply(wrapperStringBean: ScheduleContract.WrapperStringBean): String {
            return wrapperStringBean.data
        }
    }

    /**
     * cacheKey receives the signed key and path the raw endpoint.
     */
    private fun loadWithCache(isLocal: Boolean, cacheKey: String, path: String, body: RequestBody): Observable<String> {
        return if (isLocal) {
            // A failed cache read is turned into an error-status JSON string instead of ending the
            // stream with an error.
            CacheHelper.getCacheObservable(application, cacheKey).onErrorReturn(ErrorResponseMapper.instance)
        } else {
            // The response is stored under the same key so a later call with isLocal set can read
            // it back.
            api().postBody(path, body).cacheData<Any>(application, cacheKey)
        }
    }

    private class CaseShowCountMapper private constructor() : Function<CaseShowCountBean.WrapperCaseShowCountBean, CaseShowCountBean> {
        companion object {

            internal val instance = CaseShowCountMapper()
        }
        override fun apply(wapper: CaseShowCountBean.WrapperCaseShowCountBean): CaseShowCountBean {
            return wapper.data
        }
    }
    /**
     * Builds a ServerStatusBean with code -1 and serializes it, so the stream still emits a
     * parseable JSON string.
     */
    private class ErrorResponseMapper private constructor() : Function<Throwable, String> {
        companion object {

            internal val instance = ErrorResponseMapper()
        }
        override fun apply(throwable: Throwable): String {
            val errorStatus = ServerStatusBean().apply { code = -1 }
            return JsonUtils.JsonParser.toJson(errorStatus)
        }
    }

    private class BaseAppBeanListMapper private constructor():
        Function<WorkBenchContract.WrapperListBaseAppBean, List<BaseAppBean>> {
        companion object {
            internal val instance = BaseAppBeanListMapper()
        }
        /**
         * Each incoming bean is mutated to view type 406 before conversion, whether or not the
         * factory accepts it.
         */
        override fun apply(wapper: WorkBenchContract.WrapperListBaseAppBean): List<BaseAppBean> {
            val list = mutableListOf<BaseAppBean>()
            wapper.data.forEach { bean ->
                bean.itemViewType = 406
                // beans the factory cannot turn into app beans are skipped
                (FactoryAppBean.getAppBean(bean) as? BaseAppBean)?.let { list.add(it) }
            }
            return list
        }
    }
}
