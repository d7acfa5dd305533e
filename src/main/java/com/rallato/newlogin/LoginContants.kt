/*
 * Holds process-wide login flags in a companion object, plus small nested helpers for SMS
 * validation types and for wrapping lender info in a Bean3.
 */
package com.rallato.newlogin

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.greendao.login.QzdDirectorLendInfo

class LoginContants {

    class SmsValidateType {
        companion object {

            /**
             * Only 4 and 5 count; null returns false.
             */
            fun isValidateType(type: Int?): Boolean {
                return type != null && (4 == type || 5 == type)
            }
        }
    }

    companion object {
        @Volatile
        private var logoutInProgress: Boolean = false

        @Volatile
        private var forceLogoff: Boolean = false

        fun getForceLogoff(): Boolean {
            return forceLogoff
        }

        fun getLogoutInProgress(): Boolean {
            return logoutInProgress
        }

        fun setLogoutInProgress(logoutInProgress: Boolean) {
            LoginContants.logoutInProgress = logoutInProgress
        }

        fun setForceLogoff(forceLogoff: Boolean) {
            LoginContants.forceLogoff = forceLogoff
        }
    }

    /**
     * Passes the value through by overriding Bean3's data property.
     */
    class WrapperQzdDirectorLendInfoBean(data: QzdDirectorLendInfo) : Bean3<QzdDirectorLendInfo>() {
        override var data: QzdDirectorLendInfo = data
    }

}
