/*
 * Wraps two POST requests for the me screen as RxJava chains. Each chain posts JSON through the
 * shared api() client and parses the reply into a wrapper bean. It then unwraps its data and
 * delivers the result to the caller's success or failure callback. The resulting Disposable is
 * added to the caller's CompositeDisposable. Clearing or disposing that composite cancels the
 * request, and its callbacks are not delivered after that.
 */
package com.rallato.clientapp.me.format

import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as parseResponse
import com.rallato.clientapp.me.bean.InviteCompanyBean
import com.rallato.clientapp.me.bean.OrderStateBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.disposables.CompositeDisposable

class MeHttpRequest {

    companion object {
        /**
         * 获取各个订单状态
         */
        fun getOrderStateInfo(
            compositeDisposable: CompositeDisposable,
            successCallback: ((payment: Int, toConfirm: Int, process: Int, complete: Int) -> Unit),
            failedCallback: ((message: String?) -> Unit)
        ) {
            // The request body is an empty map. On success the data object is split into four
            // counts, in the order payment, toConfirm, process, complete.
            add2Composite(api()
                .postJson("/qzd-bff-app/order/getMyOrderTypeCount", emptyMap())
                .parseResponse(OrderStateBean.OrderStateBeanWrapperBean::class.java)
                .map { it.data }
                .subscribe({
                    successCallback(it.payment, it.toConfirm, it.process, it.complete)
                }, {
                    // Only the throwable's message is passed on, and it may be null.
                    failedCallback(it.message)
                }), compositeDisposable)
        }

        /**
         * 获取邀请公司
         */
        fun getInviteCompanyInfo(
            companyId: String,
            compositeDisposable: CompositeDisposable,
            successCallback: ((bean: InviteCompanyBean) -> Unit),
            failedCallback: ((message: String?) -> Unit)
        ) {
            // companyId is the only request parameter and is sent unchanged.
            val params = mapOf(
                "companyId" to companyId
            )
            add2Composite(
                api()
                    .postJson("/qzd-bff-app/qzd/v1/qrcode/getCompanyInviteQRCodeUrl", params)
                    .parseResponse(InviteCompanyBean.InviteCompanyBeanWrapperBean::class.java)
                    .map { it.data }
                    .subscribe({
                        successCallback(it)
                    }, {
                        failedCallback(it.message)
                    })

                , compositeDisposable)
        }
    }
}
