/*
 * Posts an empty JSON body to the merchant behaviour endpoint and parses the reply into a wrapper
 * bean. It then hands the three counts back as strings on the main thread, or the error's message
 * on failure. The subscription goes into the caller's composite, so disposing that composite drops
 * a reply still pending.
 */
package com.rallato.service.me.network

import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/** The me tab's requests. */
object MeNetworkService {
    /** The expert's activity counts, as texts for the three counters. */
    fun behaviorInfo(
        disposable: CompositeDisposable,
        success: (publish: String, attention: String, collect: String) -> Unit,
        failure: (String?) -> Unit
    ) {
        api().postJson("/qzd-bff-merchant/qzd/v1/merchant/userinfo/behaviorInfo", mutableMapOf())
            .toBean(BehaviorBeanWrapperBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each count is turned into text here, so a count of 0 reaches the counters as
                // "0".
                success(it.data.publishCount.toString(), it.data.attentionCount.toString(), it.data.collectCount.toString())
            }, { failure(it.message) })
            .add2Composite(disposable)
    }
}
