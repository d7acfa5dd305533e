/*
 * Gates permission flows on login state and on a stored intellectual-property timestamp, using two
 * login providers and the local user/company table; results come back through callbacks rather
 * than return values.
 */
package com.rallato.client.identification.permission.common

import android.content.Context
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.callback.CompletionCallback
import com.rallato.greendao.curd.UserAndCompanyBeanDaoCRUD
import com.rallato.library.callback.ExpiryCallback
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.newlogin.api.common.IBaseHelperProvide

class IdentificationSkipToPermissionHelper {

    companion object {
        /**
         * A user who is not logged in is sent to login, and so is a logged-in user who is not
         * super admin. A super admin whose login helper reports logged in triggers
         * getAuthentication without calling the callback; only a super admin not logged in there
         * gets onCompleted.
         */
        fun checkPropertyExpiry(context: Context, pushMsgCallBack: CompletionCallback) {
            val provide = IBaseHelperProvide.getInstance()
            if (!provide.isLoggedIn())
                provide.startLogin(context, false, false)
            else {
                val instance = IQzdLoginHelperProvider.getLoginHelperProvider()
                if (instance.isSuperAdmin())
                    if (instance.isLoggedIn()) {
                        instance.getAuthentication()
                    } else pushMsgCallBack.onCompleted()
                else provide.startLogin(context, false, false)
            }
        }

        fun checkIntellectualPropertyExpiry(context: Context, callBack: ExpiryCallback) {
            val baseCache: IBaseHelperProvide = IQzdLoginHelperProvider.getLoginHelperProvider()
            val instance = UserAndCompanyBeanDaoCRUD.getInstance(context)
            // No stored record for the current user and company is treated as expired.
            val userAndCompanyById = instance.getUserAndCompanyById(baseCache.getUserId(), baseCache.getCompanyId())
            if (null != userAndCompanyById) {
                notifyExpiry(callBack, userAndCompanyById.intellectualPropertyTime)
            }else
                callBack.onExpired()
        }

        /**
         * A null time counts as expired; otherwise it is expired once a full day (86,400,000 ms)
         * has passed, e.g. a time 25 hours ago calls onExpired and one 23 hours ago calls
         * onNotExpired.
         */
        private fun notifyExpiry(callBack: ExpiryCallback, time: Long?) {
            if (null != time) {
                if (System.currentTimeMillis() - time >= (24 * 60 * 60 * 1000))
                    callBack.onExpired()
                else callBack.onNotExpired()
            } else callBack.onExpired()
        }

    }
}
