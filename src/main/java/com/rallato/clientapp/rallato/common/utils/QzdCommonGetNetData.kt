/*
 * Posts enterprise requests to the app backend and passes the results to callbacks supplied by the
 * caller. Each public method builds a string map of request fields, posts it as JSON through
 * api(), maps the reply with send to a bean class, and subscribes with private Consumer objects.
 * It then registers the returned Disposable with the caller's CompositeDisposable. The pre-cache
 * call takes no callbacks, while the company list call forwards records or errors to lambdas.
 */
package com.rallato.clientapp.rallato.common.utils

import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as send
import com.rallato.clientapp.rallato.businessinquiry.search.bean.BIListItemBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class QzdCommonGetNetData {
    /**
     * Concrete subclass of ListBean that fixes the element type to BIListItemBean, so that a Class
     * object can be passed to send.
     */
    class WrapperBiListItemBean : ListBean<BIListItemBean>()

    companion object {
        private object PreCacheSuccessConsumer : Consumer<StringBean> {
            override fun accept(bean: StringBean?) {

            }
        }

        private object PreCacheErrorConsumer : Consumer<Throwable> {
            override fun accept(error: Throwable?) {
            }
        }

        //企业预加载处理
        fun enterprisePreCacheData(compositeDisposable: CompositeDisposable, keyNo: String) {
            val map = mutableMapOf<String, String>()
            // Only keyNo is sent, and the reply is mapped to StringBean.
            map["keyNo"] = keyNo

            val disposable = api().postJson(
                    "/qzd-bff-app/qzd/v1/enterprise/zhichan/pre/cache",
                    map
            )
                    .send(StringBean::class.java)
                    .subscribe(PreCacheSuccessConsumer, PreCacheErrorConsumer)
            disposable.add2Composite(compositeDisposable)
        }

        //查询企业列表
        fun getCompanyList(compositeDisposable: CompositeDisposable, type: Int,
                           content: String, refeshBiList: (Int, MutableList<BIListItemBean>) -> Unit,
                           onErrorAction: (Throwable) -> Unit, page: Int, pageSize: Int) {
            val map: MutableMap<String, String> = HashMap()
            map["content"] = content
            map["cityCode"] = ""
            map["provinceCode"] = ""
            // Paging values are sent as decimal strings; for example, page 2 and pageSize 20
            // become "2" and "20".
            map["current"] = page.toString()
            map["pageSize"] = pageSize.toString()

            val disposable = api().postJson(
                    "/qzd-bff-app/qzd/v1/enterprise/zhichan/enterpriseList",
                    map
            )
                    .send(WrapperBiListItemBean::class.java)
                    .subscribe(
                            BiListConsumer(refeshBiList, type),
                            ErrorActionConsumer(onErrorAction)
                    )

            // Registration happens after subscribe, so the request is already in flight when the
            // composite takes ownership of it.
            disposable.add2Composite(compositeDisposable)
        }

        private class BiListConsumer(
                private val refeshBiList: (Int, MutableList<BIListItemBean>) -> Unit,
                private val type: Int
        ) : Consumer<WrapperBiListItemBean> {
            /**
             * Calls refeshBiList only when the response, its data and its records are all
             * non-null; otherwise nothing is reported, not even an error. The type given to
             * getCompanyList is passed back unchanged.
             */
            override fun accept(it: WrapperBiListItemBean?) {
                it?.data?.records?.let { list ->
                    refeshBiList.invoke(type, list)
                }
            }
        }

        private class ErrorActionConsumer(
                private val onErrorAction: (Throwable) -> Unit
        ) : Consumer<Throwable> {
            override fun accept(it: Throwable) {
                onErrorAction.invoke(it)
            }
        }
    }
}
