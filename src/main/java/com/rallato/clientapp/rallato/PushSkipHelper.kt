package com.rallato.clientapp.rallato

import android.content.Context
import com.rallato.clientapp.common.callback.CompletionCallback
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.widget.dialog.TipDialogs
import com.rallato.library.callback.PushCallback
import com.rallato.library.callback.ValidityCallback

/**
 * Pushing a request to the company admin from a state card: the auth check first, then a confirm dialog
 * that is skipped while the last push is less than a day old.
 */
class PushSkipHelper {

    companion object {

        /** Routes a logged-in user by company and auth state (see CommonSkipHelper). */
        fun checkIpTimeValidity(context: Context, callBack: CompletionCallback) {
            CommonSkipHelper.checkIpTimeValidity(context, callBack)
        }

        /**
         * A push made within the last day only reports success; otherwise the user confirms and
         * [PushCallback.onConfirm] sends it.
         */
        fun showPushConfirm(context: Context, callback: PushCallback) {
            CommonSkipHelper.checkIntellectualPropertyTime(context, object : ValidityCallback {
                override fun onValid() {
                    callback.onSuccess()
                }

                override fun onInvalid() {
                    TipDialogs.showCommonTipV3(context, context.getString(R.string.push_to_admin_confirm_str),
                            null, null, context.getString(R.string.push_to_admin), null,
                            context.getString(R.string.services_cancel_str),
                            object : DialogCallbacks.ConfirmCallback {
                                override fun onConfirm(confirm: Boolean) {
                                    if (confirm) callback.onConfirm()
                                }
                            })
                }
            })
        }
    }
}
