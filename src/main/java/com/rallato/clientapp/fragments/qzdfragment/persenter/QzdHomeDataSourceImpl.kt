/*
 * Supplies the home screen's four data streams: recommended articles, service applications, apply
 * amounts and hot services. Each stream calls the network through api(), parses the response with
 * toBean into a wrapper bean, and a private mapper then returns that wrapper's data field. The
 * applications and amounts streams first emit the string that CacheHelper reads under a
 * per-company key. After a 300 ms delay they emit the network response, passed through cacheData
 * with that same key, so one subscriber can receive two results. The recommendation and
 * hot-service streams have no cache step.
 */
package com.rallato.clientapp.fragments.qzdfragment.persenter

import android.content.Context

import com.google.gson.Gson
import com.rallato.clientapp.bean.CompanyExtendBean
import com.rallato.clientapp.bean.RecommendVO
import com.rallato.clientapp.bean.RegionBean
import com.rallato.clientapp.bean.UserApplicationModel
import com.rallato.clientapp.bean.policysupport.AmountVO
import com.rallato.clientapp.bean.policysupport.PolicySearchParam
import com.rallato.clientapp.common.common.cache.CacheHelper
import com.rallato.clientapp.common.common.cache.cacheData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.market.views.viewholder.home.bean.QZDHotServiceVO
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.SignatureHolder
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.newlogin.api.IQzdLoginHelperProvider

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * mContext is used only for the cache reads and writes in the applications and amounts streams.
 */
class QzdHomeDataSourceImpl(var mContext: Context) : HomeModel {

    override fun observeRecommends(): Observable<RecommendVO> {
        // Posts an empty map as the JSON body; there is no cache step, so every subscription sends
        // a new request.
        val builder = api()
            .postJson("/qzd-bff-app/qzd/v1/article/recommendArticles", LinkedHashMap())
        return builder.toBean(QzdHomeContract.ArticleVOWrapperBean::class.java)
            .map(ArticleDataMapper)
    }

    override fun observeApplications(): Observable<UserApplicationModel> {
        // The company id goes into the cache key, so each company reads and writes its own cached
        // list.
        val userId = IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId()
        val key = "/qzd-bff-app/qzd/v1/app/application/getServiceApplicationList" + "/" + userId
        // The encoded path plus id is only the cache key; requestKey below is the plain path, and
        // the id is not sent in the request body.
        val cacheKey = SignatureHolder.encode(key)
        val requestKey = "/qzd-bff-app/qzd/v1/app/application/getServiceApplicationList"
        val local = CacheHelper.getCacheObservable(mContext, cacheKey)
        // cached data first, then the network result after a short delay
        val loadNet = Observable.fromArray(1)
            .delay(300, TimeUnit.MILLISECONDS)
            .flatMap { api().postJson(requestKey, emptyMap()).cacheData<Any>(mContext, cacheKey) }
        // concat subscribes to loadNet only after local completes, so the 300 ms timer starts
        // after the cache emission ends; an error from either source ends the whole stream.
        val allRequest = Observable.concat<String>(local, loadNet)

        // The cached string and the fresh string go through the same toBean parse, so a cached
        // payload must have the same wrapper shape as the network one.
        return allRequest
            .toBean(QzdHomeContract.ServiceAppWrapperBean::class.java)
            .map(ServiceAppDataMapper)
    }

    override fun observeAmounts(): Observable<AmountVO> {
        val provider = IQzdLoginHelperProvider.getLoginHelperProvider()
        // The value is null when the user is both admin and super admin, and the body below is
        // then the literal {} with no company filters.
        val bean: PolicySearchParam? =
            if (provider.isAdmin() && provider.isSuperAdmin()) null
            else {
                // For all other users the filters come from shared preferences as they stand when
                // observeAmounts is called, not when the stream is subscribed.
                PolicySearchParam().apply {
                    // A blank or null saved JSON string leaves extendModel unset instead of being
                    // parsed.
                    if (!StringUtils.isBlankOrNull(SharePreferencesManager.getLocalCompanyExpendInfo())) {
                        extendModel =
                            JsonUtils.fromJson(SharePreferencesManager.getLocalCompanyExpendInfo(),
                                CompanyExtendBean::class.java)
                    }
                    if (!StringUtils.isBlankOrNull(SharePreferencesManager.getLocalCompanyAddressInfo())) {
                        val addressBean: RegionBean? = JsonUtils.fromJson(
                            SharePreferencesManager.getLocalCompanyAddressInfo(),
                            RegionBean::class.java)
                        // Each id is turned into a string by concatenation; for example, a cityId
                        // of 3101 becomes a cityCode of "3101".
                        if (null != addressBean) {
                            provinceCode = "" + addressBean.proviceId
                            cityCode = "" + addressBean.cityId
                            countyCode = "" + addressBean.areaId
                        }
                    }
                }
            }
        // Gson serializes the filled param, and by Gson's default, fields left null are omitted
        // from the JSON.
        val json = if (null == bean) "{}" else Gson().toJson(bean)
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
            json)
        // The cache key uses only the company id, not the filters, so different saved regions
        // under the same company read the same cached amounts.
        val key = "/qzd-bff-app/qzd/v1/policy/project/permit/getApplyAmount" + "/" + provider.getCompanyId()
        val cacheKey = SignatureHolder.encode(key)
        val local = CacheHelper.getCacheObservable(mContext, cacheKey)
        // cached data first, then the network result after a short delay
        val loadNet = Observable.fromArray(1)
            .delay(300, TimeUnit.MILLISECONDS)
            .flatMap {
                // requestBody is built once, outside the flatMap, and is reused as the body of
                // this delayed request.
                api().postBody("/qzd-bff-app/qzd/v1/policy/project/permit/getApplyAmount", requestBody)
                    .cacheData<Any>(mContext, cacheKey)
            }
        val observe = Observable.concat<String>(local, loadNet)

        return observe
            .toBean(QzdHomeContract.AmountVOWrapperBean::class.java)
            .map(AmountDataMapper)
    }


    /**
     * Plain GET with no query parameters and no cache step.
     */
    override fun observeHotServices(): Observable<QZDHotServiceVO> {
        return api()
            .get("/qzd-bff-app/gms/home/first", LinkedHashMap())
            .toBean(QzdHomeContract.QZDHotServiceVoWrapperBean::class.java)
            .map(HotServiceDataMapper)
    }


    /**
     * Each mapper is a stateless singleton that returns the wrapper's data field unchanged; the
     * four mappers differ only in their wrapper and result types.
     */
    private object ArticleDataMapper :
        Function<QzdHomeContract.ArticleVOWrapperBean, RecommendVO> {
        override fun apply(it: QzdHomeContract.ArticleVOWrapperBean): RecommendVO = it.data
    }

    private object ServiceAppDataMapper :
        Function<QzdHomeContract.ServiceAppWrapperBean, UserApplicationModel> {
        override fun apply(it: QzdHomeContract.ServiceAppWrapperBean): UserApplicationModel = it.data
    }

    private object HotServiceDataMapper :
        Function<QzdHomeContract.QZDHotServiceVoWrapperBean, QZDHotServiceVO> {
        override fun apply(it: QzdHomeContract.QZDHotServiceVoWrapperBean): QZDHotServiceVO = it.data
    }

    private object AmountDataMapper :
        Function<QzdHomeContract.AmountVOWrapperBean, AmountVO> {
        override fun apply(it: QzdHomeContract.AmountVOWrapperBean): AmountVO = it.data
    }
}
