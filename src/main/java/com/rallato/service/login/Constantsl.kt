/*
 * Groups a static flag handler with a wrapper that presents a TechDirectorLendInfo as a Bean3
 * payload.
 */
package com.rallato.service.login

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.service.common.db.bean.login.TechDirectorLendInfo

class Constantsl {
    companion object {
        @JvmStatic
        fun handleFlag(right: Boolean) {
        }
    }

    class WrapperQzdDirectorLendInfoBean(data: TechDirectorLendInfo) : Bean3<TechDirectorLendInfo>() {
        /**
         * Overrides Bean3's data, so the wrapper starts out holding the constructor argument.
         */
        override var data: TechDirectorLendInfo = data
    }

}
