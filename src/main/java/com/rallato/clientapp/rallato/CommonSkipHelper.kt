/*
 * Sends a logged-in user to the right page based on role and login state, and checks whether the
 * current user and company's stored intellectual-property timestamp is less than one day old.
 * checkIpTimeValidity either opens an authentication page, opens the create-organization page or
 * calls the push-message callback. checkIntellectualPropertyTime loads the user-and-company record
 * and passes its timestamp to reportIpTimeStatus, which answers through ValidityCallback. Neither
 * method returns a value.
 */
package com.rallato.clientapp.rallato

import android.content.Context
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.callback.CompletionCallback
import com.rallato.greendao.curd.UserAndCompanyBeanDaoCRUD
import com.rallato.library.callback.ValidityCallback
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.newlogin.api.common.IBaseHelperProvide

class CommonSkipHelper {

    companion object {

        /**
         * When the first isLoggedIn check is false, nothing happens and no callback runs.
         */
        fun checkIpTimeValidity(context: Context, pushMsgCallBack: CompletionCallback) {
            if (IBaseHelperProvide.getInstance().isLoggedIn()) {
                val mLoginHelper = IQzdLoginHelperProvider.getLoginHelperProvider()
                if (mLoginHelper.isSuperAdmin()) {
                    if (mLoginHelper.isLoggedIn()) {
                        // Only authentication values 0 and 1 open a page; any other value ends
                        // with no page and no callback.
                        when (mLoginHelper.getAuthentication()) {
                            0 -> {
                                RallatoRouterProvide.getRallatoProvide().openCompanyAuthPage(context)
                            }
                            1 -> {
                                RallatoRouterProvide.getRallatoProvide().openLegalAuthPage(context)
                            }
                        }
                    } else {
                        pushMsgCallBack.onCompleted()
                    }
                } else {
                    //进入创建组织页面
                    QzdRouterHelper.openCreateOrganization(context)
                }
            }
        }

        fun checkIntellectualPropertyTime(context: Context, callBack: ValidityCallback) {
            val mLoginHelper = IQzdLoginHelperProvider.getLoginHelperProvider()
            // The record is keyed by both user id and company id; a missing record counts as
            // invalid.
            val userAndCompany = UserAndCompanyBeanDaoCRUD.getInstance(context).getUserAndCompanyById(
                    mLoginHelper.getUserId(), mLoginHelper.getCompanyId())
            if (null != userAndCompany) {
                reportIpTimeStatus(callBack, userAndCompany.intellectualPropertyTime)
            } else {
                callBack.onInvalid()
            }
        }

        /**
         * A null time is invalid. Stored 25 hours ago: 90,000,000 ms ≥ 86,400,000, so onInvalid;
         * stored 1 hour ago: 3,600,000 is below the limit, so onValid.
         */
        private fun reportIpTimeStatus(callBack: ValidityCallback, time: Long?) {
            time?.let {
                //一天的毫秒数
                val hour = 60 * 60 * 24 * 1000L
                if (System.currentTimeMillis() - it >= hour) {
                    callBack.onInvalid()
                } else {
                    callBack.onValid()
                }
            } ?: let {
                callBack.onInvalid()
            }
        }
    }

}
