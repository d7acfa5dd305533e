/*
 * Handles a failed request in one of two ways. An ApiException with code USER_NO_INFOWEAPONS opens
 * a conversation addressed to customer service with the given message and title. Every other error
 * is shown as a short toast. The conversation path mirrors ImSendConsumer: with all three group
 * ids it looks up an IM user id and passes it as auth, and otherwise it opens without one.
 */
package com.rallato.clientapp.widget.webview

import android.support.v4.app.FragmentActivity
import com.rallato.clientapp.common.common.QzdRouterHelper as QZDRouterHelper
import com.rallato.clientapp.vendor.utils.showShortToastIfContextValid
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import io.reactivex.functions.Consumer

private const val USER_NO_INFOWEAPONS = 81020

class ImSendErrorConsumer(
    private val groupA: String?,
    private val groupB: String?,
    private val imGroupId: String?,
    private val appId: String,
    private val appKey: String,
    private val account: String,
    private val sendMessageToCustomerService: String?,
    private val customerServiceTitle: String?,
    private val activity: FragmentActivity
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        // Both the type and the code must match; an ApiException with any other code falls through
        // to the toast.
        if (it is ApiException && it.code == USER_NO_INFOWEAPONS) {
            // If any group id is missing, the conversation opens with only the message and title.
            if (groupA != null && groupB != null && imGroupId != null) {
                // Lookup errors open the conversation without auth, and the subscription is tied to the
                // activity lifecycle.
                QZDRouterHelper.getImService().obtainImUserId(appId, appKey, groupA, groupB, imGroupId, account)
                    .subscribe(Consumer<String> { userId ->
                        QZDRouterHelper.openCvsDetailForUser(
                            sendMessageToCustomerService,
                            customerServiceTitle,
                            auth = userId,
                            enterGroupFromMyGroup = true,
                            switchGroupOrNot = false,
                            context = activity
                        )
                    }, Consumer<Throwable> {
                        QZDRouterHelper.openCvsDetailForUser(
                            sendMessageToCustomerService,
                            customerServiceTitle,
                            context = activity
                        )
                    })
                    .disposableWithLifecycle(activity.lifecycle)
            }
            else {
                QZDRouterHelper.openCvsDetailForUser(
                    sendMessageToCustomerService,
                    customerServiceTitle,
                    context = activity
                )
            }
        } else {
            // Uses the message when it is non-null and otherwise toString(), so an error without a
            // message still shows its class name.
            showShortToastIfContextValid(activity, it.message ?: it.toString())
        }
    }
}
