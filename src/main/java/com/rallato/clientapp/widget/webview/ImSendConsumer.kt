/*
 * Consumes a server reply whose data is a business id and opens the conversation detail for it as
 * a service chat. When all three group ids are present, it first fetches an IM user id. It then
 * opens the detail with that id as auth, entered from my-group and without switching group.
 * Otherwise it opens the detail straight away.
 */
package com.rallato.clientapp.widget.webview

import android.support.v4.app.FragmentActivity
import com.rallato.clientapp.common.common.QzdRouterHelper as QZDRouterHelper
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import io.reactivex.functions.Consumer

class ImSendConsumer(
    private val groupA: String?,
    private val groupB: String?,
    private val imGroupId: String?,
    private val appId: String,
    private val appKey: String,
    private val account: String,
    private val activity: FragmentActivity
) : Consumer<StringBean> {
    override fun accept(it: StringBean) {
        // Every branch below opens the detail with this same bizId.
        val bizId = it.data
        // A null in any of groupA, groupB or imGroupId skips the user-id lookup, so the detail
        // opens without auth.
        if (groupA != null && groupB != null && imGroupId != null) {
            // Lookup errors open the detail without auth or group flags, and the subscription is disposed
            // with the activity lifecycle so the callback cannot reach a finished activity.
            QZDRouterHelper.getImService().obtainImUserId(appId, appKey, groupA, groupB, imGroupId, account)
                .subscribe(Consumer<String> { userId ->
                    QZDRouterHelper.openCvsDetail(
                        bizId = bizId,
                        auth = userId,
                        enterGroupFromMyGroup = true,
                        switchGroupOrNot = false,
                        isService = true,
                        context = activity
                    )
                }, Consumer<Throwable> {
                    QZDRouterHelper.openCvsDetail(
                        bizId = bizId,
                        isService = true,
                        context = activity
                    )
                })
                .disposableWithLifecycle(activity.lifecycle)
        }
        else {
            QZDRouterHelper.openCvsDetail(
                bizId = bizId,
                isService = true,
                context = activity
            )
        }
    }
}
