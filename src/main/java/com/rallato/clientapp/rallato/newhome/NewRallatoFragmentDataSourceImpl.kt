/*
 * Loads data for the new home screen from HTTP endpoints as RxJava Observables: the counselor card
 * list, the tech and counselor count and the application list. The application list can come from
 * cache and network together and is written back under a key signed with the company id. Private
 * mapper objects turn the parsed beans into view models, and the list is mapped on the io
 * scheduler and delivered on the main thread.
 */
package com.rallato.clientapp.rallato.newhome

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.IntBean
import com.rallato.clientapp.common.common.api.bean.ServerStatusBean
import com.rallato.clientapp.common.common.cache.CacheHelper
import com.rallato.clientapp.common.common.cache.cacheData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as parseBean
import com.rallato.clientapp.common.common.url.CurrentIdHolder as TLSUserInfo
import com.rallato.clientapp.common.widget.appview.appItemMetadataSize64
import com.rallato.clientapp.rallato.ImageAppMetaData
import com.rallato.clientapp.rallato.TitleNotLineHolderMeta
import com.rallato.clientapp.rallato.TitleServiceHolderMeta
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.bean.CounselorCard
import com.rallato.clientapp.rallato.newhome.bean.ApplicationItem
import com.rallato.clientapp.rallato.newhome.bean.DualAppSection
import com.rallato.clientapp.rallato.newhome.bean.ItemGroup
import com.rallato.clientapp.rallato.newhome.bean.TitledSection
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.SignatureHolder
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class NewRallatoFragmentDataSourceImpl : IBaseDataSourceImpl(), NewRallatoFragmentContract.DataSource {
    /**
     * Posts an empty body, parses the wrapper and keeps only its data list. Unlike the count
     * request, errors reach the subscriber unchanged.
     */
    override fun getModuleIdList(context: Context): Observable<List<CounselorCard>> {
        return api().postJson("shop-search/search/moduleIdList", mutableMapOf()).parseBean(CounselorCard.CounselorCardModelWrapperBean::class.java)
                .map(CounselorListMapper)
    }

    /**
     * onErrorReturnItem(0) means a failed request or parse shows a count of 0 instead of an error.
     */
    override fun getTechAndCounselorCount(context: Context, regionCode: String): Observable<Int> {
        return api().postJson(
                        "qzd-bff-app/qzd/v1/techAndCounselor/app/techAndCounselorCount",
                        mutableMapOf<String, String>().apply {
                            put("regionCode", regionCode)
                        }).parseBean(IntBean::class.java)
                .map(CountMapper)
                .onErrorReturnItem(0)
    }

    override fun getHomeAppData(context: Context, isAppLocalData: Boolean): Observable<ItemGroup> {
        // The cache key is the signed path plus the company id, so each company has its own cached
        // list, while the request itself goes to the plain path.
        return getAppStringData(isAppLocalData, context, SignatureHolder.sign("qzd-bff-app/qzd/v1/app/application/getQzdApplicationList/" + IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId()), "qzd-bff-app/qzd/v1/app/application/getQzdApplicationList")
                .parseBean(NewRallatoFragmentContract.ServiceAppWrapperBean::class.java)
                .observeOn(Schedulers.io())
                .map(HomeDataMapper)
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getAppStringData(
        isAppLocalData: Boolean,
        context: Context,
        saveKey: String,
        path: String
    ): Observable<String> {
        // With local data allowed, merge emits from both sources as they arrive, so the subscriber
        // can get two ItemGroups. The 300 ms delay holds back the network result, including its
        // error replacement, so the cached value can come first. Otherwise only the network is
        // used and its errors propagate, though the response still passes through cacheData under
        // the same saveKey.
        return if (isAppLocalData) {
            Observable.merge(CacheHelper.getCacheObservable(context, saveKey), api().postJson(path, emptyMap()).cacheData<String>(context, saveKey).onErrorReturn(ErrorResponseMapper).delay(300L, TimeUnit.MILLISECONDS))
        } else {
            api().postJson(path, emptyMap()).cacheData<String>(context, saveKey)
        }
    }

    /**
     * Turns a network failure into a ServerStatusBean JSON string with code -1, or an empty string
     * if serialization returns null, so the merged stream does not terminate with an error.
     */
    private object ErrorResponseMapper : Function<Throwable, String> {
        override fun apply(t: Throwable): String {
            val serverStatusBean = ServerStatusBean()
            serverStatusBean.code = -1
            return JsonUtils.toJson(serverStatusBean) ?: ""
        }
    }

    private object HomeDataMapper : Function<NewRallatoFragmentContract.ServiceAppWrapperBean, ItemGroup> {
        override fun apply(wrapBean: NewRallatoFragmentContract.ServiceAppWrapperBean): ItemGroup {
            // Side effect before any sections are built: stores the response's extendField in the
            // CurrentIdHolder singleton on every mapping, cached or fresh.
            TLSUserInfo.getInstance().setValue(wrapBean.data.extendField)

            val result = ItemGroup()

            val items = result.items

            // dual app.
            if (!(wrapBean.data.topApplication != null && wrapBean.data.topApplication!!.size == 0
                            && wrapBean.data.firstApplication != null && wrapBean.data.firstApplication!!.size == 0)) {
                val dualAppBeans = DualAppSection()
                //置顶应用
                val topApplication = wrapBean.data.topApplication
                if (topApplication != null) {
                    // Only the first two top applications become first and second; any from index
                    // 2 onward are ignored.
                    if (topApplication.isNotEmpty()) {
                        dualAppBeans.first = ApplicationItem(topApplication[0].logo, appId = topApplication[0].applicationCode, application = topApplication[0])
                    }
                    if (topApplication.size > 1) {
                        dualAppBeans.second = ApplicationItem(topApplication[1].logo, appId = topApplication[1].applicationCode, application = topApplication[1])
                    }
                }
                // 常用称手
                val firstApplication = wrapBean.data.firstApplication
                if (firstApplication != null) {
                    // More than three common apps are added as they are. Three or fewer are each
                    // wrapped in an ApplicationItem with ImageAppMetaData, so 4 items skip the
                    // wrapping and 3 get it.
                    if (firstApplication.size > 3) {
                        dualAppBeans.items.addAll(firstApplication)
                    } else {
                        firstApplication.forEach { bean ->
                            dualAppBeans.items.add(ApplicationItem(bean.logo, appId = bean.applicationCode, application = bean, holderMetaData = ImageAppMetaData()))
                        }
                    }
                }
                items.add(dualAppBeans)
            }

            // 查询
            val otherApplication = wrapBean.data.otherApplication
            if (otherApplication != null && otherApplication.isNotEmpty()) {
                val sectionTitle = TitledSection(TitleServiceHolderMeta())
                sectionTitle.title = "查询"
                otherApplication.forEach { bean ->
                    bean.metaData = appItemMetadataSize64
                    sectionTitle.items.add(bean)
                }
                items.add(sectionTitle)
            }

            // 商城
            val shopCityTitle = TitledSection(TitleNotLineHolderMeta())
            shopCityTitle.title = "商城"
            shopCityTitle.items.add(ApplicationItem(iconRes = R.mipmap.pin_patent_service, appId = "local_1000002"))
            shopCityTitle.items.add(ApplicationItem(iconRes = R.mipmap.pin_trademark_service, appId = "local_1000001"))
            shopCityTitle.items.add(ApplicationItem(iconRes = R.mipmap.pin_copyright_services, appId = "local_1000003"))
            shopCityTitle.items.add(ApplicationItem(iconRes = R.mipmap.pin_project_services, appId = "local_1000004"))
            items.add(shopCityTitle)

            return result
        }
    }

    private object CounselorListMapper :
        Function<CounselorCard.CounselorCardModelWrapperBean, List<CounselorCard>> {
        override fun apply(wrapper: CounselorCard.CounselorCardModelWrapperBean): List<CounselorCard> {
            // Returns the wrapper's list directly with no copy or filtering.
            return wrapper.data
        }
    }

    private object CountMapper : Function<IntBean, Int> {
        override fun apply(wrapIntBean: IntBean): Int {
            // Returns the IntBean's data field; failures are handled by the onErrorReturnItem(0)
            // in getTechAndCounselorCount.
            return extractCount(wrapIntBean)
        }

        fun extractCount(wrapIntBean: IntBean): Int {
            return wrapIntBean.data
        }
    }
}
