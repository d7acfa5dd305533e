/*
 * Fetches two kinds of service-progress data over the network and passes the parsed results to
 * callbacks supplied by the caller. getStateCardData posts an app id. It then copies the returned
 * authentication flag into the stored login user and the in-memory user info, and updates the
 * shared current-id holder. multipleDetail posts recommend codes and can replay a cached response
 * before the network one. Both methods parse through the nested wrapper classes, send failures
 * through errorSelfAction, and add their subscription to the caller's CompositeDisposable.
 */
package com.rallato.clientapp.rallato.serviceprogress.home.service

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.cache.CacheHelper
import com.rallato.clientapp.common.common.cache.cacheData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.common.url.CurrentIdHolder as TLSUserInfo
import com.rallato.clientapp.rallato.ServiceProgressUrls
import com.rallato.clientapp.rallato.serviceprogress.home.service.bean.KnowledgeProductServiceListBean
import com.rallato.clientapp.rallato.serviceprogress.home.service.bean.ServiceProgressStateCardModel
import com.rallato.clientapp.vendor.utils.SignatureHolder
import com.rallato.clientapp.vendor.utils.UtilStringJava
import com.rallato.greendao.curd.GreenDaoHelper
import com.rallato.greendao.login.LoginUserModel
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class ServiceProgressHomeGetNetData {


    companion object {

        //获取状态卡片信息
        fun getStateCardData(
            context: Context,
            compositeDisposable: CompositeDisposable,
            url: String,
            appId: String,
            refreshData: (ServiceProgressStateCardModel) -> Unit,
            onErrorAction: (errorCode: Int, msg: String) -> Unit,
            getLastUserInfo: () -> LoginUserModel?
        ) {
            val map = hashMapOf<String, String>()
            map["appId"] = appId
            val observable = api().postJson(url, map)
            val disposable = observable.toBean(WrapperServiceProgressStateCardModel::class.java)
                .subscribe(
                    {
                        // The database and memory sync below runs only when the wrapper carries
                        // data. refreshData on the last line of this block is called either way.
                        it.data?.let { result ->
                            val daoSession = GreenDaoHelper.getGlobalDaoSession()
                            val loginUserModelDao = daoSession.loginUserModelDao

                            // needUpdate limits the database write to cases where the stored flag
                            // actually changes.
                            var needUpdate = false
                            val info = getLastUserInfo.invoke()
                            info?.let { lastInfo ->
                                val freeze = result.hasAuthentication
                                // An empty server flag never overwrites the local one. For
                                // example, local "0" with server "1" is stored as "1". Local "1"
                                // with an empty server value stays "1". An empty local value with
                                // server "0" is stored as "0".
                                if (!UtilStringJava.isEmpty(freeze)) {
                                    if (UtilStringJava.isEmpty(lastInfo.hasAuthentication)) {
                                        needUpdate = true
                                        lastInfo.hasAuthentication = freeze
                                    } else if (lastInfo.hasAuthentication != freeze) {
                                        needUpdate = true
                                        lastInfo.hasAuthentication = freeze
                                    }
                                }

                                if (needUpdate) {
                                    loginUserModelDao.insertOrReplace(lastInfo)
                                }
                            }
                            // detachAll clears the DAO's identity-scoped entity cache, so later
                            // loads read the rows from the database instead of reusing cached
                            // objects.
                            loginUserModelDao.detachAll()

                            //更新内存中用户信息
                            //更新内存中currentId
                            IQzdLoginHelperProvider.getLoginHelperProvider().updateMemoryUserInfo(info)
                            // When extendField is present, it replaces the value held by the
                            // shared CurrentIdHolder instance.
                            result.extendField?.let {
                                TLSUserInfo.getInstance().value = it
                            }
                        }
                        refreshData(it.data)
                    },
                    { errorSelfAction(it, onErrorAction) })
            // Adding the subscription to the caller's composite lets the caller dispose of this
            // request together with its other subscriptions.
            disposable.add2Composite(compositeDisposable)
        }



        fun multipleDetail(
            mContext: Context,
            compositeDisposable: CompositeDisposable,
            recommendCodes: String,
            isNeedCatch: Boolean = true,
            refreshData: (data: List<KnowledgeProductServiceListBean>) -> Unit,
            onErrorAction: (errorCode: Int, msg: String) -> Unit
        ) {
            val map = hashMapOf<String, String?>()
            map["recommendCodes"] = recommendCodes

            // The key hashes the URL, the codes and the company id, so the same codes under
            // another company get a separate cache entry.
            val cacheKey = SignatureHolder.md5(
                ServiceProgressUrls.getRecommendDetailUrl() + "/" + recommendCodes +
                        "/" + IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId()
            )
            // With caching, concat first emits whatever the cache observable yields. It then runs
            // the network request after a 300 ms delay, and cacheData stores that response under
            // the key, so refreshData can fire twice: first with cached data, then with fresh
            // data. Without caching, only the network request runs.
            val disposable = if (isNeedCatch) {
                //缓存结合网络请求数据  加延迟拿不到缓存先处理缓存数据
                Observable.concat<String>(
                    CacheHelper.getCacheObservable(mContext, cacheKey),//缓存
                    Observable.fromArray(1).delay(
                        300L,
                        TimeUnit.MILLISECONDS
                    ).flatMap {
                        api().postJson(ServiceProgressUrls.getRecommendDetailUrl(), map).cacheData<Any>(mContext, cacheKey)
                    }
                )
            } else {
                api().postJson(ServiceProgressUrls.getRecommendDetailUrl(), map)
            }.toBean(WrapperMutipleDetailBean::class.java)
                .subscribe(
                    {
                        refreshData.invoke(it.data)
                    },
                    { errorSelfAction(it, onErrorAction) })

            disposable.add2Composite(compositeDisposable)
        }


        /**
         * 统一处理错误
         */
        private fun errorSelfAction(e: Throwable?, onErrorAction: (errorCode: Int, msg: String) -> Unit) {
            // An ApiException keeps its own code and message. Any other throwable is reported as
            // -1 with a generic message.
            if (e is ApiException) {
                onErrorAction.invoke(e.code, e.msg)
            } else {
                onErrorAction.invoke(-1, "未知错误")
            }
        }

    }


    /**
     * Parse target for the state card response. It overrides data with the card model type.
     */
    class WrapperServiceProgressStateCardModel(
        override var data: ServiceProgressStateCardModel
    ) : Bean<ServiceProgressStateCardModel>()


    /**
     * Parse target for the detail response. data is a list of product beans, while Bean2 is typed
     * by the element type.
     */
    class WrapperMutipleDetailBean(
        override var data: List<KnowledgeProductServiceListBean>
    ) : Bean2<KnowledgeProductServiceListBean>()


}
